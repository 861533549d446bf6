#!/usr/bin/env bash
# Starts the app under Robolectric from its launcher, with the backend stand-in on loopback; prints the activity
# in front and the texts on screen and saves target/screen.png (src/test/java/com/pelmebex/moshen/StartApp.java).
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ] || ! command -v unzip >/dev/null; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res unzip >/dev/null
fi
mvn -q -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dtest.redirect=false "$@"
