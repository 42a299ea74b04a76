#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources): copies src/main/java to target/src-main, less
# the files named in left-out.txt (one path relative to src/main/java a line, " # reason" after it).
# The stand-ins of outside libraries (stubs/*/java, see README) are copied in too.
# kotlinc and javac compile that copy.
set -euo pipefail
BASE=$(cd "$(dirname "$0")/.." && pwd)
OUT="$BASE/target/src-main"
rm -rf "$OUT"; mkdir -p "$OUT"
cp -p -r "$BASE/src/main/java/." "$OUT/"
for d in "$BASE"/stubs/*/java; do
  [ -d "$d" ] && cp -p -r "$d/." "$OUT/"
done
n=0
while IFS= read -r p; do
  p="${p%%#*}"; p="${p%"${p##*[![:space:]]}"}"
  [ -n "$p" ] || continue
  [ -f "$OUT/$p" ] || { echo "sources.sh: left-out.txt names $p, which src/main/java lacks" >&2; exit 1; }
  rm -f "$OUT/$p"; n=$((n + 1))
done < "$BASE/left-out.txt"
echo "sources.sh: $(find "$OUT" -type f \( -name '*.java' -o -name '*.kt' \) | wc -l) source files in the build, $n left out"
