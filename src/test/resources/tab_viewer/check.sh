#!/bin/sh
# Checks the Guitar Pro / MusicXML viewer page (src/main/assets/tab_viewer/index.html) in headless
# Chromium (Debian: apt-get install chromium): serves src/ on 127.0.0.1, opens check.html (fake
# window.android, two_parts.musicxml), prints its results and exits non-zero if one failed.
# SHOT=/path.png also saves a screenshot of the rendered score.
cd "$(dirname "$0")/../../.." || exit 1
port=${PORT:-8765}
tmp=$(mktemp -d)
url=http://127.0.0.1:$port/test/resources/tab_viewer/check.html
flags="--headless --no-sandbox --disable-gpu --disable-quic --no-first-run --disable-background-networking
  --disable-component-update --disable-sync --autoplay-policy=no-user-gesture-required --window-size=1000,1100"
python3 -m http.server "$port" --bind 127.0.0.1 >"$tmp/http.log" 2>&1 &
server=$!
sleep 1
chromium $flags --user-data-dir="$tmp/profile" "$url" >"$tmp/chrome.log" 2>&1 &
browser=$!
i=0
while [ $i -lt 60 ] && ! grep -q "GET /result?" "$tmp/http.log"; do sleep 1; i=$((i + 1)); done
kill $browser
if [ -n "$SHOT" ]; then
    chromium $flags --user-data-dir="$tmp/profile2" --virtual-time-budget=8000 --screenshot="$SHOT" "$url" >/dev/null 2>&1
fi
kill $server
result=$(grep -o "GET /result?[^ ]*" "$tmp/http.log" | head -1 | cut -c13- | python3 -c "import sys, urllib.parse; print(urllib.parse.unquote(sys.stdin.read().strip()))")
rm -rf "$tmp"
echo "${result:-no result from the page}"
echo "$result" | grep -q " 0 failed"
