#!/bin/bash
# Unpacks each AAR copied to target/aars: its folder holds res/ and AndroidManifest.xml for aapt2,
# its classes.jar (and libs/*.jar) go into target/classes. packages.txt lists the AARs' packages.
set -e
cd "$(dirname "$0")/target"
mkdir -p classes
: > aars/packages.txt
for aar in aars/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qq -o "$jar" -d classes -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/MANIFEST.MF'
    done
    sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1 >> aars/packages.txt
done
