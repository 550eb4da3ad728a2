#!/bin/bash
# Compiles the app's, Capacitor's and the AARs' resources with Debian's aapt into one resource apk
# for Robolectric, generates their R classes, and puts each AAR's classes.jar into target/classes.
set -e
cap="$1"
cd "$(dirname "$0")/.."
out=target
mkdir -p $out/classes $out/generated-sources/r $out/test-classes/com/android/tools
res=(-S src/main/res -S "$cap/res")
pkgs=com.getcapacitor.android
for a in $out/aar/*.aar; do
  d=${a%.aar}
  if [ ! -d "$d" ]; then
    unzip -qo "$a" -d "$d"
    # This aapt reads ids only in the form <item type="id">
    grep -rlZ '<id ' "$d" --include='*.xml' | xargs -0r sed -i 's/<id /<item type="id" /'
  fi
  [ -f "$d/classes.jar" ] && (cd $out/classes && unzip -qo "../../$d/classes.jar")
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -d "$d/res" ] && [ "$p" != androidx.viewpager ] && pkgs="$pkgs:$p"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A "$cap/assets" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$pkgs" \
  -F $out/resources.ap_ -J $out/generated-sources/r
# The first commit's R classes stand for these two packages
rm -f $out/generated-sources/r/co/quavivio/pos/R.java $out/generated-sources/r/androidx/viewpager/R.java
cat > $out/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$out/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$cap/assets
PROPS
