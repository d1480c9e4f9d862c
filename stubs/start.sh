# Starts the stand-in for the carrier web sites, which can't be reached from here
# (stubs/proxy.py), and points this shell at it. Source it from bash: . stubs/start.sh
# It makes the stand-in's CA and a certificate for the hosts under stubs/sites into
# stubs/run/ (ignored by git), adds the CA to $HOME/.pki/nssdb so that Chromium trusts
# it, starts the proxy on 127.0.0.1:3128 in the background and, where there is no
# display, Xvfb with openbox for the windowed suites. Run again, it starts only what
# is not running.

stubs=$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)
run=$stubs/run
mkdir -p "$run"

if [ ! -f "$run/ca.pem" ]; then
	openssl req -x509 -newkey rsa:2048 -nodes -days 365 -subj "/CN=Unix monitor stand-in CA" \
		-addext "basicConstraints=critical,CA:TRUE" -addext "keyUsage=critical,keyCertSign,cRLSign" \
		-keyout "$run/ca.key" -out "$run/ca.pem" 2>/dev/null
fi
mkdir -p "$HOME/.pki/nssdb"
[ -f "$HOME/.pki/nssdb/cert9.db" ] || certutil -d "sql:$HOME/.pki/nssdb" -N --empty-password
certutil -d "sql:$HOME/.pki/nssdb" -D -n "Unix monitor stand-in" 2>/dev/null || true
certutil -d "sql:$HOME/.pki/nssdb" -A -t "C,," -n "Unix monitor stand-in" -i "$run/ca.pem"

if ! (echo > /dev/tcp/127.0.0.1/3128) 2>/dev/null; then
	printf 'subjectAltName=%s\nextendedKeyUsage=serverAuth\n' "$(ls "$stubs/sites" | sed 's/^/DNS:/' | paste -sd,)" > "$run/site.ext"
	openssl req -newkey rsa:2048 -nodes -subj "/CN=Unix monitor stand-in" -keyout "$run/site.key" 2>/dev/null |
		openssl x509 -req -CA "$run/ca.pem" -CAkey "$run/ca.key" -CAcreateserial -days 365 \
			-extfile "$run/site.ext" -out "$run/site.pem" 2>/dev/null
	python3 "$stubs/proxy.py" "$run/site.pem" "$run/site.key" > "$run/proxy.log" 2>&1 &
	for i in $(seq 50); do (echo > /dev/tcp/127.0.0.1/3128) 2>/dev/null && break; sleep 0.2; done
fi
export http_proxy=http://127.0.0.1:3128 https_proxy=http://127.0.0.1:3128

if [ -z "$DISPLAY" ]; then
	export DISPLAY=:99
	display_up() { python3 -c "import socket; socket.socket(socket.AF_UNIX).connect('/tmp/.X11-unix/X99')" 2>/dev/null; }
	if ! display_up; then
		Xvfb :99 -screen 0 1920x1080x24 > "$run/xvfb.log" 2>&1 &
		for i in $(seq 50); do display_up && break; sleep 0.2; done
		openbox > "$run/openbox.log" 2>&1 &
	fi
fi
