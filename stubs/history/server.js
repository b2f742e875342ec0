// Stand-in for the history API https://route.showapi.com/119-42 ("today in history"), on
// 127.0.0.1:9001. POST /119-42 with the form field date=MMdd (missing: today's) answers the
// events of that day from events.json; GET /img/<name>.png serves placeholder.png.
'use strict';
const fs = require('fs');
const http = require('http');
const path = require('path');

const EVENTS = JSON.parse(fs.readFileSync(path.join(__dirname, 'events.json'), 'utf8')).events;
const PNG = fs.readFileSync(path.join(__dirname, 'placeholder.png'));

function todayMMdd() {
  const d = new Date();
  return String(d.getMonth() + 1).padStart(2, '0') + String(d.getDate()).padStart(2, '0');
}

// MMdd of a real day; 2000 is a leap year, so 0229 is valid.
function validMMdd(date) {
  const month = Number(date.slice(0, 2)), day = Number(date.slice(2));
  return /^\d{4}$/.test(date) && month >= 1 && month <= 12 && day >= 1 && day <= new Date(2000, month, 0).getDate();
}

function answer(res, body) {
  res.writeHead(200, { 'Content-Type': 'application/json;charset=UTF-8' });
  res.end(JSON.stringify(body));
}

http.createServer((req, res) => {
  if (req.method === 'GET' && req.url.startsWith('/img/')) {
    res.writeHead(200, { 'Content-Type': 'image/png' });
    return res.end(PNG);
  }
  const chunks = [];
  req.on('data', c => chunks.push(c));
  req.on('end', () => {
    const date = new URLSearchParams(Buffer.concat(chunks).toString()).get('date') || todayMMdd();
    if (!validMMdd(date)) {
      return answer(res, { showapi_res_code: -1, showapi_res_error: 'date参数格式错误：' + date, showapi_res_body: {} });
    }
    const month = Number(date.slice(0, 2)), day = Number(date.slice(2));
    const list = EVENTS.filter(e => e.month === month && e.day === day)
      .map(e => ({ ...e, img: e.img && 'http://' + req.headers.host + e.img }));
    answer(res, { showapi_res_code: 0, showapi_res_error: '', showapi_res_body: { ret_code: 0, list } });
  });
}).listen(9001, '127.0.0.1', () => console.log('history API stand-in on http://127.0.0.1:9001/119-42'));
