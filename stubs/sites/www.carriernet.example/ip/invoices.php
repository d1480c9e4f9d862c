<title>Carriernet | Invoices</title>
<form id="pbform-928517797" method="post" action="https://billing.carrier.example/WirelinePayments/hierDetail" target="_blank"><button>Pay</button></form>
<a id="logout_button" href="/">Log out</a>
