#!/usr/bin/env python3
# Stand-in of the app's SOAP web services (the .asmx services it calls): one generic program.
# It is the HTTP proxy the app is pointed at. Each SOAP POST names a method; methods.json says what
# that method does on the records of the data file (list, get, add, update, delete, ...) and how
# the JSON answer the app parses is shaped; the answer goes back in a .NET asmx envelope.
# A GET that methods.json names ('host/path|GET') is answered from the records too: as an HTML page
# of paragraphs, or ('page': 'qr') as a QR code picture (Debian's python3-qrcode); any other GET
# (images) gets a small placeholder PNG.  Start: /usr/bin/python3 server.py PORT [DATA.json]
import io, json, math, os, random, re, struct, sys, threading, time, zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, urlsplit
import qrcode, qrcode.image.pure
from xml.etree import ElementTree as ET
from xml.sax.saxutils import escape

HERE = os.path.dirname(os.path.abspath(__file__))
M = json.load(open(os.path.join(HERE, 'methods.json'), encoding='utf-8'))
VIEWS, SUBS = M.pop('V'), M.pop('S')
LOCK = threading.RLock()
DB, CFG = {}, {}
ANY = ('', 'anyType{}', 'null')
WORDS = ('now', 'today', 'stamp', 'rand')
NUM = re.compile(r'-?\d+(\.\d+)?$')


def png():
	row = b'\0' + b'\xc8\xc8\xc8' * 16
	chunk = lambda t, d: struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d))
	return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', 16, 16, 8, 2, 0, 0, 0))
		+ chunk(b'IDAT', zlib.compress(row * 16)) + chunk(b'IEND', b''))


PNG = png()


def s(v):
	return v if isinstance(v, (list, dict, bool)) else '' if v is None else str(v)


def num(v):
	try:
		return float(v)
	except (TypeError, ValueError):
		return 0.0


def fmt(x):
	return str(int(x)) if x == int(x) else '%.2f' % x


def ev(x, c, ns='r'):
	"""'lit (with {expr} inserted) | a|b (first not empty) | a+b | a*b | #table.field[.f2] (count [sum of f2] of the
	rows pointing at r) | now | today | stamp | rand | X:N (first N chars) | a>table.field (look-up by id) | p.X u.X r.X c.X
	v.X i.X (item of 'each') o.X (parent row of 'then', else row of the last step) | X (in ns)."""
	if not isinstance(x, str):
		return x
	if x.startswith("'"):
		return re.sub(r'\{([^}]+)\}', lambda m: s(ev(m.group(1), c, ns)), x[1:])
	if '|' in x:
		return next((v for v in (ev(y, c, ns) for y in x.split('|')) if s(v) != ''), '')
	if '+' in x:
		return fmt(sum(num(ev(y, c, ns)) for y in x.split('+')))
	if '*' in x:
		return fmt(math.prod(num(ev(y, c, ns)) for y in x.split('*')))
	if x[0] == '#':
		t, f, *g = x[1:].split('.')
		rows = [r for r in DB.get(t, []) if s(r.get(f)) == s(c['r'].get('id'))]
		return fmt(sum(num(r.get(g[0])) for r in rows)) if g else str(len(rows))
	if '>' in x:
		a, t = x.split('>', 1)
		t, f = t.split('.', 1)
		v = s(ev(a, c, ns)).split(',')[0]
		r = next((r for r in DB.get(t, []) if r.get('id') == v), {})
		return ev(f, dict(c, r=r))
	if x == 'now':
		return time.strftime('%Y-%m-%d %H:%M:%S')
	if x == 'today':
		return time.strftime('%Y-%m-%d')
	if x == 'stamp':
		return time.strftime('%Y%m%d%H%M%S')
	if x == 'rand':
		return str(random.randint(100000, 999999))
	m = re.match(r'(.+):(\d+)$', x)
	if m:
		return s(ev(m.group(1), c, ns))[:int(m.group(2))]
	if x[:2] in ('p.', 'u.', 'r.', 'c.', 'v.', 'o.', 'i.'):
		ns, x = x[0], x[2:]
	if ns == 'v' and '.' in x:
		a, b = x.split('.', 1)
		d = c['v'].get(a)
		if isinstance(d, list):
			return d[int(b)] if b.isdigit() and int(b) < len(d) else ''
		return d.get(b) if isinstance(d, dict) else None
	return ((c.get('o') or c['v'].get('row') if ns == 'o' else c.get(ns)) or {}).get(x)


def toks(spec):
	out = []
	for t in spec.split():
		out += toks(VIEWS[t[1:]]) if t.startswith('*') else [t]
	return out


def shape(row, spec, c):
	"""Output object of one record: tokens 'key' (same field), 'key=expr', 'key=@sub', '^sub' (merged), '*view'."""
	if spec is None:
		return {k: s(v) for k, v in row.items()}
	out, c = {}, dict(c, r=row)
	for t in toks(spec):
		k, _, x = t.partition('=')
		if k[0] == '^':
			out.update(sub(k[1:], row, c))
			continue
		x = x or k
		out[k] = sub(x[1:], row, c) if x.startswith('@') else s(ev(x, c))
	return out


def sub(name, row, c):
	d = c['subs'][name]
	if d.get('rows'):
		return [shape(r, d.get('row'), c) for r in row.get('_rows', ())]
	if 'split' in d:
		parts = [p for p in s(row.get(d['split'])).split(d.get('by', ',')) if p]
		return [{d['row']: p} for p in parts] if d.get('row') else parts
	if 'fk' in d:
		key = s(ev(d.get('pk', 'id'), c))
		rows = [r for r in DB.get(d['t'], []) if s(r.get(d['fk'])) in key.split(',') and match(r, d.get('w', {}), c)]
		got = [shape(r, d.get('row'), c) for r in rows]
		return (got[0] if got else {}) if d.get('one') else got
	if 'key' in d:
		key = s(ev(d['key'], c))
		r = next((r for r in DB.get(d['t'], []) if r.get('id') == key), {})
		return shape(r, d.get('row'), c)
	return shape(row, d.get('row'), c)


def conds(st, c, loose):
	out = []
	for e, f in st.get('w', {}).items():
		v = ev(e, c, 'p')
		plain = '.' not in e and not e.startswith("'")
		if loose and (plain and (v is None or s(v).strip() in ANY + tuple(st.get('all', ())))
				or s(c['p'].get(e.split('>')[0])).strip() in st.get('all', ())):  # 'all' given as a looked-up key (x>t.f)
			continue
		out.append((f, s(v).strip() or ('' if plain else '\0')))
	return out


def fv(r, f):
	return s(ev(f, {'r': r}) if '>' in f else r.get(f))


def test(r, f, v):
	op = f[0] if f[0] in '~<>!' else ''
	return any(cmp(fv(r, g), v, op) for g in f[len(op):].split('|'))


def cmp(x, v, op):
	if op == '~':
		return v.lower() in x.lower()
	if op == '!':
		return x != v
	if op in ('<', '>'):
		a, b = (num(x), num(v)) if NUM.match(x) and NUM.match(v) else (x, v)
		return a >= b if op == '>' else a <= b or x.startswith(v)
	return x in v.split(',') if ',' in v else x == v


def match(r, w, c):
	return all(test(r, f, s(ev(e, c, 'p'))) for e, f in w.items())


def who(P):
	L = {k.lower(): v.strip() for k, v in P.items() if isinstance(v, str)}
	U = DB.get('users', [])
	for k in ('token', 'accesstoken'):
		if L.get(k):
			return next((u for u in U if L[k] in (u.get('token'), u.get('name'))), None)
	if L.get('username') and 'password' in L:
		return next((u for u in U if u.get('name') == L['username'] and L['password'] in ('', u.get('pwd'))), None)
	for k in ('userid', 'uid', 'useid'):
		if L.get(k) not in ANY + (None,):
			return next((u for u in U if u.get('id') == L[k]), None)
	return None


class Fail(Exception):
	pass


class Done(Exception):
	pass


def newid(T):
	return str(max([int(r['id']) for r in T if s(r.get('id')).isdigit()] + [0]) + 1)


def setf(r, st, c, add):
	for f, e in st.get('set', {}).items():
		if add or not (isinstance(e, str) and re.match(r'^\w+$', e) and e not in c['p'] and e not in WORDS):
			v = ev(e, c, 'p')
			r[f] = s(v) if v is not None else r.get(f, '')
	for f, e in st.get('inc', {}).items():
		r[f] = fmt(num(r.get(f)) + num(ev(e, c, 'p')))


def add(T, st, c):
	for u in st.get('uniq', ()):
		probe = {}
		setf(probe, {'set': {f: st['set'][f] for f in u.split()}}, c, True)
		if any(all(s(r.get(f)) == v for f, v in probe.items()) for r in T):
			raise Fail(st.get('dup', '已存在'))
	r = {'id': newid(T)}
	c['v']['id'] = r['id']
	setf(r, st, c, True)
	T.append(r)
	return r


def step(st, c):
	v = c['v']
	if 'sub' in st:
		c = dict(c, subs=dict(c['subs'], **st['sub']))
	if 'each' in st:
		its, last = c['p'].get(st['each']) or '', {}
		if 'split' in st:  # a text: an item per match (its named groups); a group it lacks keeps the item before's
			its = [last := {**last, **{k: x for k, x in m.groupdict().items() if x is not None}} for m in re.finditer(st['split'], its)]
		for it in its:
			c2 = dict(c, i=it)
			if all(s(ev(x, c2, 'p')) == s(ev(y, c2, 'p')) for x, y in st.get('when', {}).items()):
				step({k: x for k, x in st.items() if k not in ('each', 'when')}, c2)
		return
	op = st.get('op', 'ok')
	if op == 'ok' or 'if' in st and s(ev(st['if'], c, 'p')) in ANY + ('0',):
		return
	T = DB.setdefault(st['t'], [])
	cs = conds(st, c, op in ('list', 'count', 'sum'))
	rows = [r for r in T if all(test(r, f, x) for f, x in cs)]
	for k in st.get('sort', '').split():
		rows.sort(key=lambda r, k=k.lstrip('-'): (num(r.get(k)), s(r.get(k))), reverse=k[0] == '-')
	if 'group' in st:
		g = {}
		for r in rows:
			g.setdefault(s(r.get(st['group'])), []).append(r)
		rows = [dict(rs[0], id=k, _rows=rs) for k, rs in g.items()]
	v['n'] = str(len(rows))
	if st.get('none') and rows:
		raise Fail(st.get('dup', '已存在'))
	if op in ('list', 'count', 'sum'):
		if op == 'sum':
			v['sum'] = fmt(sum(num(ev(st['f'], dict(c, r=r))) for r in rows))
		if 'top' in st:
			rows = rows[:int(num(ev(st['top'], c, 'p')) or 10)]
		if 'pg' in st:
			pi, ps = st['pg'].split()
			i, n = max(int(num(c['p'].get(pi))), 1), int(num(c['p'].get(ps))) or 10
			v['page'], v['pages'] = str(i), str(math.ceil(len(rows) / n))
			rows = rows[(i - 1) * n:i * n]
		v['L'] = [s(ev(st['col'], dict(c, r=r))) for r in rows] if 'col' in st else [shape(r, st.get('row'), c) for r in rows]
	elif op in ('get', 'has'):
		v['has'] = st.get('yes', '1') if rows else st.get('no', '0')
		if op == 'get':
			if not rows and not st.get('opt'):
				raise Fail(st.get('miss', '没有找到记录'), st.get('ret', '-1'))
			v['row'] = rows[0] if rows else {}
			v['R'] = shape(v['row'], st.get('row'), c)
	elif op == 'add':
		r = add(T, st, c)
		for sub_st in st.get('then', ()):
			step(sub_st, dict(c, o=r))
		v['row'], v['id'] = r, r['id']
		ids = v.setdefault('ids', {})
		ids[st['t']] = ','.join(filter(None, (ids.get(st['t']), r['id'])))
		v['R'] = shape(r, st.get('row'), c)
	elif op in ('upd', 'del', 'tog', 'put'):
		if not rows and op in ('upd', 'del') and not st.get('opt'):
			raise Fail(st.get('miss', '没有找到记录'))
		if op == 'del' or op == 'tog' and rows:
			T[:] = [r for r in T if not any(r is x for x in rows)]
			v['has'] = '0'
		elif rows:
			for r in rows:
				setf(r, st, dict(c, r=r), False)
			v['row'] = rows[0]
		elif op != 'upd':
			v['row'] = add(T, st, c)
			v['has'] = '1'
		if 'msgs' in st:
			v['msg'] = st['msgs'][v['has'] == '0']
		if v.get('row'):
			v['R'] = shape(v['row'], st.get('row'), c)
	elif op == 'pick':
		won = rows and random.random() < num(ev(st.get('chance', "'1"), c, 'p'))
		v['has'] = '1' if won else '0'
		if won:
			v['row'] = random.choice(rows)
	elif op == 'copy':
		for r in rows:
			add(DB.setdefault(st['to'], []), {'set': st['set']}, dict(c, r=r))
	if 'as' in st:
		v[st['as']], v[st['as'] + 'n'] = v.get('L'), v['n']
	if st.get('need') and not rows and op not in ('add', 'copy'):
		raise Fail(st.get('miss', '没有找到记录'))
	if st.get('stop') and rows:
		raise Done(st.get('x', {}))


def render(o, c):
	if isinstance(o, dict):
		if '$map' in o:
			k = s(ev(o['$map'], c, 'v'))
			return render(o.get(k, o.get('*', '')), c)
		if '$R' in o:
			return {**(c['v'].get('R') or {}), **render({k: x for k, x in o.items() if k != '$R'}, c)}
		return {k: render(x, c) for k, x in o.items()}
	if isinstance(o, list):
		return [render(x, c) for x in o]
	if isinstance(o, str) and o.startswith('$'):
		x = ev(o[1:], c, 'v')
		return x if isinstance(x, (list, dict)) else s(x)
	return o


def run(spec, P):
	with LOCK:
		u = who(P)
		c = {'p': P, 'u': u or {}, 'c': CFG, 'v': {'id': '', 'n': '0', 'page': '1', 'pages': '0', 'has': '0'},
			'subs': dict(SUBS, **spec.get('sub', {}))}
		x = spec.get('x', {})
		try:
			if spec.get('u') and not u:
				raise Fail('请先登录')
			for st in spec.get('do', [spec]):
				step(st, c)
		except Fail as e:
			return render(dict({'ret': e.args[1] if len(e.args) > 1 else '-1', 'msg': e.args[0]}, **spec.get('fx', {})), c)
		except Done as e:
			x = e.args[0]
		if 'out' in spec:
			return render(spec['out'], c)
		o = {'ret': '0', 'msg': c['v'].get('msg', spec.get('ok', ''))}
		if 'L' in spec:
			o.update({spec['L']: '$L', 'pagecount': '$pages', 'pageindex': '$page'})
		if 'R' in spec:
			o[spec['R'] or '$R'] = '$R'
		o.update(x)
		return render(o, c)


def lookup(path, method, P):
	u = urlsplit(path)
	p = re.sub('/+', '/', u.path).lower()
	spec = M.get(u.netloc + p + '|' + method) or M.get(p + '|' + method) or M.get(method)
	while spec and 'by' in spec:
		spec = spec.get(s(P.get(spec['by'])).strip(), spec.get('*'))
	return spec


def envelope(body):
	return ('<?xml version="1.0" encoding="utf-8"?><soap:Envelope xmlns:soap="http://schemas.xmlsoap.org/soap/envelope/"'
		' xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance" xmlns:xsd="http://www.w3.org/2001/XMLSchema">'
		'<soap:Body>%s</soap:Body></soap:Envelope>' % body).encode('utf-8')


class H(BaseHTTPRequestHandler):
	protocol_version = 'HTTP/1.1'

	def reply(self, code, ctype, data):
		self.send_response(code)
		self.send_header('Content-Type', ctype)
		self.send_header('Content-Length', str(len(data)))
		self.end_headers()
		if self.command != 'HEAD':
			self.wfile.write(data)

	def do_GET(self):
		u = urlsplit(self.path)
		m = re.search(r'/Pay_Notify_m_(\w+?)_(\d+)_(\d+)$', u.path)
		if m:  # the payment service's notice that a payment went through (notify_url)
			res = run(M['PayNotify'], dict(zip(('type', 'cid', 'payid'), m.groups())))
			return self.reply(200, 'text/plain', (res['msg'] if res['ret'] == '0' else 'fail').encode())
		q = dict(parse_qsl(u.query))
		spec = lookup(self.path, 'GET', q)
		if spec is None:
			return self.reply(200, 'image/png', PNG)
		res = run(spec, q)
		if isinstance(res, dict):  # the records have no such page
			return self.reply(404, 'text/plain; charset=utf-8', s(res.get('msg')).encode('utf-8'))
		if spec.get('page') == 'qr':
			out = io.BytesIO()
			qrcode.make(res, image_factory=qrcode.image.pure.PyPNGImage).save(out)
			return self.reply(200, 'image/png', out.getvalue())
		lines = [y for x in res for y in (x if isinstance(x, list) else [x])]
		self.reply(200, 'text/html; charset=utf-8', ('<html><body>%s</body></html>' % ''.join(
			'<p>%s</p>' % escape(s(x)) for x in lines)).encode('utf-8'))

	do_HEAD = do_GET

	def do_POST(self):
		data = self.rfile.read(int(self.headers.get('Content-Length') or 0))
		try:
			body = next(e for e in ET.fromstring(data).iter() if e.tag.endswith('}Body') or e.tag == 'Body')
			call = body[0]
		except Exception:
			return self.fault('Bad SOAP request')
		ns, _, method = call.tag[1:].partition('}') if call.tag[0] == '{' else ('', '', call.tag)
		method = method.strip()
		P = {e.tag.split('}')[-1]: (e.text or '').strip() for e in call}
		for k, x in list(P.items()):
			if x[:1] in ('{', '['):
				try:
					j = json.loads(x)
					P.update({k + '.' + a: y for a, y in j.items()} if isinstance(j, dict) else {k + '.*': j})
				except ValueError:
					pass
		spec = lookup(self.path, method, P)
		if spec is None:
			return self.fault('Server did not recognize the value of HTTP Header SOAPAction: %s' % ns + method)
		try:
			res = json.dumps(run(spec, P), ensure_ascii=False, separators=(',', ':'))
		except Exception as e:
			self.log_message('%s failed: %r', method, e)
			return self.fault('Server was unable to process request. ---> %r' % e)
		self.log_message('%s %s -> %s', method, json.dumps(P, ensure_ascii=False)[:200], res[:200])
		self.reply(200, 'text/xml; charset=utf-8', envelope('<%sResponse xmlns="%s"><%sResult>%s</%sResult></%sResponse>'
			% (method, escape(ns, {'"': '&quot;'}), method, escape(res), method, method)))

	def fault(self, msg):
		self.reply(500, 'text/xml; charset=utf-8', envelope(
			'<soap:Fault><faultcode>soap:Client</faultcode><faultstring>%s</faultstring></soap:Fault>' % escape(msg)))


def load(path, port):
	d = json.load(open(path, encoding='utf-8'))
	chat = os.environ.get('CHAT_PORT') or str(port + 1)
	fill = lambda v: v.replace('{PORT}', str(port)).replace('{CHAT_PORT}', chat) if isinstance(v, str) else v
	CFG.update({k: fill(v) for k, v in d.pop('config', {}).items()})
	for t, rows in d.items():
		DB[t] = [{k: fill(s(x)) for k, x in r.items()} for r in rows]


if __name__ == '__main__':
	port = int(sys.argv[1])
	load(sys.argv[2] if len(sys.argv) > 2 else os.path.join(HERE, 'data.json'), port)
	srv = ThreadingHTTPServer(('127.0.0.1', port), H)
	srv.daemon_threads = True
	print('stand-in server on 127.0.0.1:%d' % port, flush=True)
	srv.serve_forever()
