#!/usr/bin/env bash
# Puts the served AARs' classes on the class path and makes R and the packaged resources with Debian's aapt
# (run by Maven in generate-sources, from the project folder).
set -euo pipefail
t=target
rm -rf $t/aars-unpacked
mkdir -p $t/aars-unpacked $t/classes $t/generated-sources/r $t/test-classes/com/android/tools $t/assets
res=()
pkgs=com.pelvarix.ddnc
for a in $t/aars/*.aar; do
    d=$t/aars-unpacked/$(basename "$a" .aar)
    unzip -q -o "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -q -o "$j" -d $t/classes; fi
    done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        res+=(-S "$d/res")
        pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
    fi
done
rm -f $t/classes/META-INF/*.SF $t/classes/META-INF/*.RSA $t/classes/META-INF/*.DSA
aapt package -f -m --auto-add-overlay --extra-packages "$pkgs" -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    -A $t/assets -J $t/generated-sources/r -F $t/resources.ap_
echo "android_resource_apk=$PWD/$t/resources.ap_" > $t/test-classes/com/android/tools/test_config.properties
