#!/usr/bin/env bash
# Resource step of the Maven build: unpacks the AARs that Maven copied, makes their res/ readable by
# Debian's aapt (v1), links them with src/main/res into R classes and the resource APK Robolectric reads.
# Usage: build/aapt.sh BASEDIR AAR_DIR OUT_DIR FRAMEWORK_RES_APK
set -euo pipefail
base=$1; aars=$2; out=$3; fw=$4
cd "$base"
mkdir -p "$out"
stamp="$out/resources.ap_"
for kind in main test; do
  for a in "$aars/$kind"/*.aar; do
    [ -e "$a" ] || continue
    d="${a%.aar}"
    [ -d "$d" ] && [ "$d" -nt "$a" ] && continue
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$a" -d "$d"
    if [ -d "$d/res" ]; then
      find "$d/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?' -exec rm -rf {} +
      find "$d/res" -type f -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' {} +
      find "$d/res" -type f -path '*/values*/*.xml' -exec grep -l '<macro ' {} + 2>/dev/null | sort -u | head -1 | while read -r f; do
        python3 - "$f" "$d/res" <<'PY'
import re, sys, glob
f, res = sys.argv[1], sys.argv[2]
macros = {}
for g in glob.glob(res + '/values*/*.xml'):
    for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(g, encoding='utf-8').read()):
        macros[m.group(1)] = m.group(2)
for g in glob.glob(res + '/**/*.xml', recursive=True):
    s = open(g, encoding='utf-8').read()
    t = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', s)
    t = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), t)
    if t != s:
        open(g, 'w', encoding='utf-8').write(t)
PY
      done || true
      find "$d/res" -type f -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
  done
done
need=1
if [ -f "$stamp" ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml src/main/assets build "$aars/main" -newer "$stamp" -print -quit 2>/dev/null)" ]; then
  need=0
fi
if [ "$need" = 1 ]; then
  aapt package -f -x -M build/android-shim/AndroidManifest.xml -S build/android-shim/res -F "$out/android-shim.apk" 2>&1 | grep -v 'beyond type entryCount' || true
  args=(); pkgs=()
  for d in $(ls -d "$aars"/main/*/ | sort); do
    [ -d "$d/res" ] && args+=(-S "$d/res")
    if [ -s "$d/R.txt" ]; then
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      [ -n "$p" ] && pkgs+=("$p")
    fi
  done
  assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
  rm -rf "$out/r"; mkdir -p "$out/r"
  extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
  aapt package -f --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" "${assets[@]}" \
    -I "$fw" -I "$out/android-shim.apk" -m -J "$out/r" --extra-packages "$extra" -F "$stamp.tmp" 2>&1 | grep -v 'beyond type entryCount' || true
  [ -f "$stamp.tmp" ] || { echo "aapt failed" >&2; exit 1; }
  mv "$stamp.tmp" "$stamp"
fi
cfg="$out/test-config/com/android/tools"
mkdir -p "$cfg"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.location.appyincang64\n' \
  "$base/src/main/AndroidManifest.xml" "$base/$stamp" > "$cfg/test_config.properties"
