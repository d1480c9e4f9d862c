<title>Acmenet | Invoices</title>
<form id="pbform-927990728" method="post" action="https://www.acmesba.acmetel.example/WirelinePayments/hierDetail" target="_blank"><button>Pay</button></form>
