#!/usr/bin/env bash
# Called by exec-maven-plugin at generate-sources: build/sources.sh <basedir>
# Links src/main/java and stubs/java (the stand-ins) into target/src-main, which both kotlinc and javac compile,
# leaving out each file named in build/left-out.txt (first-commit files that don't compile yet; the list only shrinks).
set -euo pipefail
B=$(cd "${1:-.}" && pwd); OUT=$B/target/src-main
rm -rf "$OUT"; mkdir -p "$OUT"
cp -rs "$B/src/main/java/." "$OUT/"
[ -d "$B/stubs/java" ] && cp -rs "$B/stubs/java/." "$OUT/"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$B/build/left-out.txt" | grep -v '^$' | sed 's#^src/main/java/##' |
  (cd "$OUT" && xargs -r -d '\n' rm -f --)
