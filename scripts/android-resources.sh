#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): puts each unpacked AAR's classes on the class path,
# and runs aapt once over the app's and the AARs' resources to write every R class and the resource
# table that Robolectric reads (com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
base=$PWD
target=$base/target
res=$target/aar-res
gen=$target/generated-sources/r
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$res" "$gen"
packages=com.ixrotec.common:com.sylera.her.audio
dirs=()
for file in "$target"/aar/*.aar; do
  name=$(basename "$file" .aar)
  aar=$target/aar/$name
  [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
  out=$target/classes
  case $name in monitor|espresso-idling-resource) out=$target/test-classes ;; esac
  if [ ! -e "$aar/.unzipped" ]; then
    for jar in "$aar"/classes.jar "$aar"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*'
    done
    touch "$aar/.unzipped"
  fi
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    rm -rf "$res/$name" && cp -r "$aar/res" "$res/$name"
    # Debian's aapt (v1) rejects three forms that newer AARs use; rewrite them in the copy.
    find "$res/$name" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
    find "$res/$name" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    dirs+=(-S "$res/$name")
    pkg=$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    packages=$packages:$pkg
  fi
done
# The AMap 2D jar (the first argument) carries the map's assets (ap2d.data ...).
unzip -qo "$1" 'assets/*' -d "$target/amap"
aapt package -f -m -J "$gen" -M src/main/AndroidManifest.xml -S src/main/res "${dirs[@]}" -A src/main/assets -A "$target/amap/assets" \
  --auto-add-overlay --extra-packages "$packages" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.sylera.pension
android_resource_apk=$target/resources.ap_
PROPS
