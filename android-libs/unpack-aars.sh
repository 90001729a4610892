#!/bin/bash
# Unpacks each AAR of the closure: its classes (and libs/*.jar) into target/classes, so they become
# this module's jar, and the whole AAR into target/aars/<name>/ for aapt. Then fixes the AAR
# resources that Debian's aapt 1 can't read.
set -e
cd "$(dirname "$0")/target"
rm -rf aars && mkdir -p aars classes/META-INF
for aar in aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "aars/$name"
  for jar in "aars/$name/classes.jar" aars/"$name"/libs/*.jar; do
    [ -f "$jar" ] || continue
    # An empty classes.jar makes unzip exit 11.
    unzip -qq -o "$jar" -d classes -x 'META-INF/*' >/dev/null 2>&1 || [ $? -eq 11 ]
    # Keep each .kotlin_module under a name of its own, or kotlinc can't see the AAR's top-level
    # and extension functions.
    for km in $(unzip -Z1 "$jar" 'META-INF/*.kotlin_module' 2>/dev/null); do
      unzip -p "$jar" "$km" > "classes/META-INF/$name-$(basename "$km")"
    done
  done
done
java ../AarResFix.java aars
