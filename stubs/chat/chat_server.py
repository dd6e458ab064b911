# Stand-in for the app's chat server: relays the chat XML of com.allevan.chat.socket.SocketThread between connected
# clients on 127.0.0.1. One XML document a line, every element value base64 of UTF-8. A client names itself with
# <login><loginname>user id</loginname></login>; a <msg> goes to the clients logged in as its receiveid (kept as unread
# until read), a <result> is passed on to its receiveid, <request> is answered with <msgs>, login with <list>.
# Usage: python3 chat_server.py PORT
import base64, socketserver, sys, threading
import xml.etree.ElementTree as ET

lock = threading.Lock()
clients = {}   # user id -> set of handlers
messages = []  # dicts: msgid, sendid, receiveid, content, time, read


def b64(s):
    return base64.b64encode(str(s).encode('utf-8')).decode('ascii')


def xml(tag, fields, children=''):
    return '<%s>%s%s</%s>' % (tag, ''.join('<%s>%s</%s>' % (k, b64(v), k) for k, v in fields), children, tag)


def message(m, tag='message'):
    return xml(tag, [(k, m[k]) for k in ('msgid', 'sendid', 'receiveid', 'content', 'time')])


class Handler(socketserver.StreamRequestHandler):
    user = None

    def out(self, line):
        try:
            self.wfile.write((line + '\n').encode('utf-8'))
        except OSError:
            pass

    def to(self, user, line):
        for c in list(clients.get(user, ())):
            c.out(line)

    def handle(self):
        try:
            for raw in self.rfile:
                if raw.strip():
                    root = ET.fromstring(raw.decode('utf-8'))
                    f = {e.tag: base64.b64decode(e.text or '').decode('utf-8') for e in root}
                    with lock:
                        getattr(self, 'on_' + root.tag, lambda f: None)(f)
        except (OSError, ET.ParseError, ValueError, KeyError):
            pass
        finally:
            with lock:
                clients.get(self.user, set()).discard(self)

    def on_login(self, f):
        clients.get(self.user, set()).discard(self)
        self.user = f['loginname']
        clients.setdefault(self.user, set()).add(self)
        last, unread = {}, {}
        for m in messages:
            if m['receiveid'] == self.user:
                last[m['sendid']] = m
                unread[m['sendid']] = unread.get(m['sendid'], 0) + (not m['read'])
        self.out(xml('list', [], ''.join(
            xml('item', [('msgNum', unread[s]), ('sendid', s), ('name', s)], message(m)) for s, m in last.items())))

    def on_msg(self, f):
        m = dict(f, msgid=str(len(messages) + 1), read=False)
        messages.append(m)
        self.to(m['receiveid'], xml('msg', [(k, m[k]) for k in ('msgid', 'sendid', 'receiveid', 'content', 'time')]
                                    + [('name', m['sendid'])]))

    def on_read(self, f):
        for m in messages:
            if m['sendid'] == f['receiveid'] and m['receiveid'] == f['loginname']:
                m['read'] = True

    def on_readids(self, f):
        ids = set(f['ids'].split(','))
        for m in messages:
            if m['msgid'] in ids and m['receiveid'] == self.user:
                m['read'] = True

    def on_request(self, f):
        pair = {f['sendid'], f['receiveid']}
        conv = [m for m in messages if {m['sendid'], m['receiveid']} == pair]
        end = next((i for i, m in enumerate(conv) if m['msgid'] == f['msgid']), len(conv))
        older = conv[max(0, end - int(f['num'])):end][::-1]
        self.out(xml('msgs', [('checkid', f['msgid'])], ''.join(message(m) for m in older)))

    def on_result(self, f):
        self.to(f['receiveid'], xml('result', [(k, f[k]) for k in ('type', 'id', 'result', 'receiveid')]))


class Server(socketserver.ThreadingTCPServer):
    allow_reuse_address = True
    daemon_threads = True


if __name__ == '__main__':
    Server(('127.0.0.1', int(sys.argv[1])), Handler).serve_forever()
