#!/usr/bin/env bash
# Compiles every source of src/main/java and stubs/ at once (ignoring the pom's exclude list) and counts
# the errors per file, so each area can drive its files to zero. Run `mvn -q generate-sources` first.
# Usage: [CA_TAG=name] build/compile-all.sh [grep-pattern-for-files-to-show]
#   (full log: target/compile-all[-name].log, counts per file: target/compile-all[-name].counts)
set -uo pipefail
cd "$(dirname "$0")/.."
cp="$(cat target/classpath.txt)"
for j in target/aar/main/*/classes.jar target/aar/main/*/libs/*.jar; do [ -e "$j" ] && cp="$cp:$j"; done
t=target/compile-all${CA_TAG:+-$CA_TAG}
out=$t.classes; rm -rf "$out"; mkdir -p "$out"
find src/main/java stubs target/aapt/r -name '*.java' 2>/dev/null > $t.files
javac -nowarn -proc:none -encoding UTF-8 --release 17 -Xmaxerrs 100000 -d "$out" -cp "$cp" @$t.files > $t.log 2>&1
grep -E '^[^ ]+\.java:[0-9]+: error:' $t.log | cut -d: -f1 | sort | uniq -c | sort -rn > $t.counts
echo "errors: $(grep -cE '\.java:[0-9]+: error:' $t.log) in $(wc -l < $t.counts) files"
[ $# -gt 0 ] && grep -E "$1" $t.counts
exit 0
