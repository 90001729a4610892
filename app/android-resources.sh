#!/bin/bash
# Runs aapt over the app's res and every AAR's res: it writes R for the app, for the names that
# the sources import it under (jp.melsaza.itreader, jp.melsaza.matomereader) and for each AAR,
# and the resource apk that Robolectric loads.
set -e
cd "$(dirname "$0")"
AARS=../android-libs/target/aars
mkdir -p target/generated-sources/r target/test-classes/com/android/tools target/test-aar-classes
res=(-S ../src/main/res)
pkgs=jp.melsaza.itreader:jp.melsaza.matomereader
assets=()
[ -d ../src/main/assets ] && assets=(-A ../src/main/assets)
for dir in "$AARS"/*/; do
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  [ -d "$dir/assets" ] && assets+=(-A "$dir/assets")
  if [ -f "$dir/AndroidManifest.xml" ]; then
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors --min-sdk-version 23 \
  -M ../src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  "${res[@]}" "${assets[@]}" --extra-packages "$pkgs" \
  -J target/generated-sources/r -F target/resources.ap_
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/target/resources.ap_
android_merged_manifest=$(cd ../src/main && pwd)/AndroidManifest.xml
android_custom_package=jp.melsaza.newsreader
PROPS
# androidx.test's AARs that Robolectric needs at run time.
for aar in target/test-aars/*.aar; do
  [ -f "$aar" ] && unzip -qq -o -p "$aar" classes.jar > target/test-aar.jar && unzip -qq -o target/test-aar.jar -d target/test-aar-classes -x 'META-INF/*' >/dev/null 2>&1 || true
done
rm -f target/test-aar.jar
