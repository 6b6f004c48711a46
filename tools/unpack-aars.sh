#!/usr/bin/env bash
# Unpacks each AAR that Maven copied to TARGET/aars: its files under TARGET/unpacked/GROUP.NAME (res/ for aapt2),
# the classes of its jars into TARGET/classes (the aar module's classes, on the app's class path).
# usage: unpack-aars.sh TARGET
set -euo pipefail
cd "$1"
rm -rf unpacked
mkdir -p classes unpacked
for aar in aars/*.aar; do
  name=$(basename "$aar" .aar)
  unzip -qo "$aar" -d "unpacked/$name"
  for jar in "unpacked/$name/classes.jar" "unpacked/$name"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -x 'META-INF/*' -d classes || [ $? -eq 11 ]; fi  # 11: an empty jar
  done
done
