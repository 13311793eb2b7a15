#!/usr/bin/env bash
# Unpacks the AAR libraries' classes, links the resources with aapt (R classes and resources.ap_)
# and writes the file through which Robolectric finds them.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/generated-sources/aapt
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/aapt $T/aar-res
RES_ARGS=()
PKGS=()
for dir in aar aar-test; do
  out=$T/classes; [ $dir = aar-test ] && out=$T/test-classes
  for aar in $T/$dir/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    x=$T/aar-res/$name
    if [ ! -d "$x" ] || [ "$aar" -nt "$x" ]; then
      rm -rf "$x"; mkdir -p "$x"; unzip -q -o "$aar" -d "$x"
      [ -f "$x/classes.jar" ] && unzip -q -o "$x/classes.jar" -d $out
    fi
    if [ $dir = aar ] && [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
      RES_ARGS+=(-S "$x/res")
      PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
    fi
  done
done
EXTRA=$(IFS=:; echo "${PKGS[*]}"):com.wx.wheelview:com.umeng.umzid:com.judian.support.jdplay
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${RES_ARGS[@]}" \
  -I $FRAMEWORK -J $T/generated-sources/aapt --extra-packages "$EXTRA" -F $T/resources.ap_
PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$(pwd)/$T/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=$PKG
P
# TLS key of the stand-in web servers (stubs/host), trusted by the test JVM (see pom.xml argLine)
if [ ! -f $T/standin-tls.p12 ]; then
  keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=standin \
    -ext SAN=dns:www.app-vendor.example,dns:www.vendor.example,dns:weather.example,dns:www.cloud.example,dns:ir.example,dns:www.irlib.example,dns:voice.vendor.example,dns:www.smarthome.example,dns:lookup.vendor.example,dns:hotel.vendor.example \
    -keystore $T/standin-tls.p12 -storetype PKCS12 -storepass standin -keypass standin >/dev/null 2>&1
fi
