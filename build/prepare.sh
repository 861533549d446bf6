#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into BUILD/aars, puts their classes on the classpath (BUILD/classes) and
# runs Debian's aapt over the app's and the AARs' resources: R for the app and each AAR or stand-in package,
# and BUILD/app-res.apk, the binary resources that Robolectric loads (src/test/resources/test_config.properties).
set -euo pipefail
B=$1
top=$(cd "$(dirname "$0")/.." && pwd)
fw=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$fw" ] || { echo "prepare.sh: needs Debian's aapt and android-framework-res" >&2; exit 1; }
mkdir -p "$B/aar" "$B/classes" "$B/generated-sources/r"
res=(-S "$top/src/main/res")
[ -d "$top/stubs/res" ] && res+=(-S "$top/stubs/res")
pkgs=()
for f in "$B"/aars/*.aar; do
  [ -e "$f" ] || continue
  d="$B/aar/$(basename "$f" .aar)"
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -x 'META-INF/*' -d "$B/classes"
      [ -f "$j" ] && { unzip -q -o "$j" 'META-INF/*.kotlin_module' -d "$B/classes" 2>/dev/null || true; }
    done
    touch "$d"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# Own packages that hold an R of their own besides the app's.
[ -f "$top/build/r-packages.txt" ] && while read -r p; do [ -n "$p" ] && pkgs+=("$p"); done < "$top/build/r-packages.txt"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$top/src/main/AndroidManifest.xml" "${res[@]}" -I "$fw" \
  -J "$B/generated-sources/r" ${extra:+--extra-packages "$extra"} \
  -F "$B/app-res.apk"
