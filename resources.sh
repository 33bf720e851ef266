#!/usr/bin/env bash
# Maven's generate-sources step (pom.xml): puts the classes of every unpacked AAR on the class
# paths, makes R.java and the resource apk with Debian's aapt, and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")"
t=target
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=() pkgs=()
for file in $t/aars/*.aar; do
  name=$(basename "$file" .aar)
  aar=$t/aars/$name
  [ -f "$aar/AndroidManifest.xml" ] || unzip -qo "$file" -d "$aar"
  case "$name" in
    monitor*|espresso*) dest=$t/test-classes ;;
    *) dest=$t/classes ;;
  esac
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$dest"
  [ "$dest" = $t/classes ] || continue
  if [ -d "$aar/res" ]; then
    # aapt v1 does not take <id name="x"/> in values
    grep -rl '<id name=' "$aar/res" 2>/dev/null | xargs -r sed -i 's|<id name="\([^"]*\)"[^>]*/>|<item type="id" name="\1"/>|g' || true
    res+=(-S "$aar/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages "$extra"
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.jallelin.dark.keyboard
PROPS
