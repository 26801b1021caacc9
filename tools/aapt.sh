#!/bin/bash
# Unpacks the AARs that pom.xml copies to target/aar: their classes go onto the class path
# (target/classes), their res/ and assets/ go to Debian's aapt with the app's, which writes R for
# the app and each AAR package, and the resource apk and test config that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf $T/res-aar $T/assets $T/generated-sources/r
mkdir -p $T/classes $T/assets $T/res-aar $T/generated-sources/r $T/test-classes/com/android/tools
RES=() PKGS=()
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/res-aar/$name
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  unzip -qo "$dir/classes.jar" -d $T/classes -x 'META-INF/*'
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes -x 'META-INF/*'; done
  [ -d "$dir/assets" ] && cp -r "$dir/assets/." $T/assets/
  # support-compat 25 gives androidbootstrap its classes only
  if [ -d "$dir/res" ] && [[ $name != support-compat-* ]]; then
    # what Debian's aapt v1 can't read: <id name=..>, format on a redeclared android: attr,
    # @id/ references before their @+id/
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*" (name="android:)#<attr \1#g' {} +
    find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    RES+=(-S "$dir/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
cp -r src/main/assets/. $T/assets/
unzip -p $T/test-aar/monitor-*.aar classes.jar > $T/test-aar/monitor.jar
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -A $T/assets \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -J $T/generated-sources/r -F $T/app.apk
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.apk
android_custom_package=tallatec.viejo.lesbiano.botonera.meme
PROPS
