#!/usr/bin/env bash
# Puts the AARs that Maven fetched (target/aars) to work, as Android's own build would:
# their classes onto the class paths, their resources with the app's through Debian's aapt,
# which writes R (final ids) and target/resources.ap_, the resource table Robolectric loads.
# Args: the app's other R packages (colon-separated), the packages that get an R2 copy.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
# the launch tables are generated afresh by each build (pom: launch-tables)
rm -rf $T/generated-sources/launch
mkdir -p $T/classes $T/aar-test-classes $T/test-classes/com/android/tools $T/generated-sources/r $T/aar
res=() pkgs=()
for aar in $T/aars/all/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -d "$dir" ]; then
    unzip -qo "$aar" -d "$dir"
    # aapt 1 does not know the short <id name=.../> tag of newer AARs, takes no format on an
    # android: attribute and no @id/ before its @+id/ in a layout
    if [ -d "$dir/res" ]; then
      find "$dir/res" -name '*.xml' -exec sed -i -e 's#<id name=#<item type="id" name=#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' -e 's#"@id/#"@+id/#g' {} +
    fi
  fi
  if [ -f "$T/aars/main/$name.aar" ]; then out=$T/classes; else out=$T/aar-test-classes; fi
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out" 
  # support-library classes are only looked up by ARouter's processor; their resources stay out
  case "$name" in support-*|multidex-*) continue;; esac
  [ "$out" = $T/classes ] || continue
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}"):$1
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -F $T/resources.ap_ --extra-packages "$extra"
for p in $2; do
  d=$T/generated-sources/r/${p//.//}
  sed 's/public final class R /public final class R2 /' "$d/R.java" > "$d/R2.java"
done
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.elridor.fanli
PROPS
