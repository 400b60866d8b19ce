#!/bin/sh
# Run by Maven (generate-sources): unpacks each AAR in target/aar, puts its classes into
# target/classes, then has Debian's aapt make R (for the app and each AAR's package) and
# target/resources.ap_ from src/main/res and the AARs' res.
set -e
t=target
res="-S src/main/res"
pkgs=
for aar in $t/aar/*.aar; do
    d=$t/aar-unpacked/$(basename "$aar" .aar)
    rm -rf "$d" && mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    if [ -f "$d/classes.jar" ]; then
        unzip -q -o "$d/classes.jar" -d $t/classes
    fi
    if [ -d "$d/res" ]; then
        # aapt v1 does not know AAPT2's shorthand <id name="x"/>
        grep -rl '<id name=' "$d/res" | xargs -r sed -i 's|<id name="\([^"]*\)" */>|<item type="id" name="\1"/>|g'
        res="$res -S $d/res"
        pkgs="$pkgs${pkgs:+:}$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
    fi
done
mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $res \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$pkgs" \
    -J $t/generated-sources/r -F $t/resources.ap_
