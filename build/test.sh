#!/usr/bin/env bash
# Builds the app and runs its Robolectric tests from a clean checkout: installs the machine
# packages it lacks, starts the stand-in servers of stubs/ and stops them afterwards.
# Extra arguments go to Maven, e.g. `bash build/test.sh -Dtest=StartTest`.
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ] || ! command -v unzip >/dev/null; then
  sudo=$([ "$(id -u)" = 0 ] || echo sudo)
  $sudo apt-get update && $sudo apt-get install -y aapt android-framework-res unzip
fi
(cd stubs/oss && npm install --no-audit --no-fund --silent)
mkdir -p target
node stubs/oss/server.js > target/oss.log 2>&1 &
node stubs/history/server.js > target/history.log 2>&1 &
trap 'kill $(jobs -p) 2>/dev/null' EXIT
for port in 9000 9001; do
  for i in $(seq 50); do (echo > /dev/tcp/127.0.0.1/$port) 2>/dev/null && break; sleep 0.2; done
done
mvn -B test "$@"
