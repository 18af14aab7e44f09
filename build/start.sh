#!/usr/bin/env bash
# Starts the app under Robolectric (the Application and the launcher Activity) against the backend stand-in,
# prints the screen, and saves target/screenshots/start.png where Robolectric's native graphics loads (x86_64).
set -euo pipefail
cd "$(dirname "$0")/.."
mode=LEGACY; [ "$(uname -m)" = x86_64 ] && mode=NATIVE
mvn -B -q -ntp test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false \
  -Dstart.args="-Drobolectric.graphicsMode=$mode" \
  -Dsurefire.printSummary=false -DtrimStackTrace=false | grep -v '^\[Robolectric\] WARN' || true
