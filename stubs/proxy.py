#!/usr/bin/env python3
"""Stand-in for the carrier web sites, which can't be reached from here.

An HTTP proxy on 127.0.0.1:3128 that answers every request from
stubs/sites/<host>/<path> (a folder serves its index.html), over plain http
and over https inside CONNECT, with the certificate that start.sh makes.
A path with no file answers 404; POST is answered like GET; a host folder that
holds a file named `redirect` answers every request with a 301 to the address
written in it.  Usage: proxy.py CERT KEY
"""
import os
import ssl
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlsplit

SITES = os.path.join(os.path.dirname(os.path.abspath(__file__)), 'sites')


class StandIn(BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'

    def do_CONNECT(self):
        # Serve the tunnel's requests on this connection, as the site would over TLS
        self.send_response(200)
        self.end_headers()
        try:
            self.connection = tls.wrap_socket(self.connection, server_side=True)
        except OSError:
            self.close_connection = True
            return
        self.rfile = self.connection.makefile('rb')
        self.wfile = self.connection.makefile('wb')

    def do_GET(self):
        self.rfile.read(int(self.headers.get('Content-Length', 0)))
        folder = os.path.join(SITES, self.headers['Host'].split(':')[0])
        redirect = os.path.join(folder, 'redirect')
        if os.path.isfile(redirect):
            self.answer(301, b'', open(redirect).read().strip())
            return
        path = os.path.join(folder, urlsplit(self.path).path.lstrip('/'))
        if os.path.isdir(path):
            path = os.path.join(path, 'index.html')
        if os.path.isfile(path):
            self.answer(200, open(path, 'rb').read())
        else:
            self.answer(404, b'<title>Not Found</title>')

    do_POST = do_HEAD = do_GET

    def answer(self, code, body, location=None):
        self.send_response(code)
        if location:
            self.send_header('Location', location)
        self.send_header('Content-Type', 'text/html; charset=utf-8')
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        if self.command != 'HEAD':
            self.wfile.write(body)


if __name__ == '__main__':
    tls = ssl.create_default_context(ssl.Purpose.CLIENT_AUTH)
    tls.load_cert_chain(sys.argv[1], sys.argv[2])
    ThreadingHTTPServer(('127.0.0.1', 3128), StandIn).serve_forever()
