// Stand-in for the app's OSS server (the S3-compatible MinIO at http://203.0.113.10:9000, and
// its image host http://203.0.113.1:9000): s3rver 3.7.1 on 127.0.0.1:9000 with the buckets the
// app uses, the app's key pair, and the objects of seed/<bucket>/<key>. The JVM reaches it as its
// HTTP proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=9000), so requests arrive in absolute form.
'use strict';
const fs = require('fs');
const http = require('http');
const os = require('os');
const path = require('path');
const { Readable } = require('stream');
const S3rver = require('s3rver');
const AWSAccount = require('s3rver/lib/models/account');
const S3Object = require('s3rver/lib/models/object');

const DATA_DIR = path.join(os.tmpdir(), 'oss-stand-in');
const SEED_DIR = path.join(__dirname, 'seed');
const BUCKETS = ['openfile', 'openimage', 'openvideo', 'file', 'image', 'video', 'primaryimage'];

// s3rver's command line knows only its own key pair: add the one the app passes to MinioClient.
new AWSAccount(100000000001, 'countdownday').createKeyPair('YOUR_OSS_USER', 'YOUR_OSS_PASSWORD');

async function main() {
  fs.rmSync(DATA_DIR, { recursive: true, force: true });
  const s3rver = new S3rver({
    directory: DATA_DIR,
    silent: true,
    vhostBuckets: false,
    configureBuckets: BUCKETS.map(name => ({ name })),
  });
  await s3rver.configureBuckets();
  for (const bucket of fs.readdirSync(SEED_DIR)) {
    for (const key of fs.readdirSync(path.join(SEED_DIR, bucket))) {
      const content = fs.readFileSync(path.join(SEED_DIR, bucket, key));
      const type = key.endsWith('.png') ? 'image/png' : 'application/json';
      await s3rver.store.putObject(new S3Object(bucket, key, Readable.from([content]), { 'content-type': type }));
    }
  }
  const handle = s3rver.callback();
  http.createServer((req, res) => {
    // "GET http://203.0.113.10:9000/openfile?prefix=x" -> "/openfile?prefix=x"
    req.url = req.url.replace(/^https?:\/\/[^/]*/, '') || '/';
    handle(req, res);
  }).listen(9000, '127.0.0.1', () => console.log('OSS stand-in on http://127.0.0.1:9000'));
}

main().catch(err => {
  console.error(err);
  process.exit(1);
});
