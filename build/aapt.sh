#!/usr/bin/env bash
# Compiles src/main/res with the AARs' resources into R classes and target/android/resources.ap_,
# and unpacks the AARs' classes for javac, kotlinc and surefire.
set -euo pipefail
t=target
mkdir -p $t/generated-sources/r $t/android $t/classes $t/test-classes
res=(-S src/main/res)
pkgs=()
for kind in main test; do
  out=$t/classes; [ $kind = test ] && out=$t/test-classes
  for aar in $t/aars/$kind/*.aar; do
    d=${aar%.aar}
    rm -rf "$d"; unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d $out; done
    [ $kind = test ] && continue
    [ -d "$d/res" ] && res+=(-S "$d/res")
    [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  done
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r -F $t/android/resources.ap_ "${res[@]}" --extra-packages "$extra"
