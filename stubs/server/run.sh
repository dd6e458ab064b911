#!/bin/sh
# Starts the stand-in of the app's SOAP web services: run.sh PORT [DATA.json] (default: data.json beside it).
# The app reaches it as its HTTP proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT).
# Debian's python3 (/usr/bin), which has python3-qrcode for the member QR codes.
exec /usr/bin/python3 "$(dirname "$0")/server.py" "$1" ${2:+"$2"}
