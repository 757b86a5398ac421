#!/usr/bin/env bash
# Unpacks the AARs that Maven copied under target/aar (or the build folder given): their classes go to target/classes (test-only
# ones to target/test-classes), their resources to one aapt call that writes R for the app and every
# library package, and the resource apk with the assets that Robolectric reads (test_config.properties).
set -euo pipefail
cd "$(dirname "$0")"
top=$(pwd)
t=${1:-$top/target}
rm -rf "$t/aar-unpacked" "$t/generated-sources/r"
mkdir -p "$t/aar-unpacked" "$t/generated-sources/r" "$t/classes" "$t/test-classes/com/android/tools"
res=() pkgs=()
for scope in main test; do
  out=$t/classes; [ $scope = test ] && out=$t/test-classes
  for aar in $(find "$t/aar/$scope" -name '*.aar' 2>/dev/null | sort); do
    name=$(basename "$aar" .aar)
    [ $scope = test ] && [ -d "$t/aar-unpacked/$name" ] && continue
    d=$t/aar-unpacked/$name
    unzip -q -o "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$out" -x 'META-INF/*' 2>/dev/null || true
    done
    if [ $scope = main ]; then
      [ -d "$d/res" ] && res+=(-S "$d/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    fi
  done
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=silent.casephotocover.com
PROPS
