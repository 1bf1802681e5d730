#!/usr/bin/env bash
# Build step that Maven has no plugin for (run by exec-maven-plugin in generate-sources):
# unpacks the AARs that maven-dependency-plugin copied to target/aar, puts their classes on the
# class path, links the resources with Debian's aapt (R of the app and of each library), writes
# Robolectric's test_config.properties and the stand-in servers' TLS key (stubs/hosts' names).
set -euo pipefail
t=target
res=()
pkgs=()
for scope in main test; do
  out=$t/classes
  [ $scope = test ] && out=$t/test-classes
  mkdir -p $out
  for aar in $t/aar/$scope/*.aar; do
    d=${aar%.aar}
    [ -d "$d" ] || unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d $out
    done
    if [ $scope = main ]; then
      [ -d "$d/res" ] && res+=(-S "$d/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
    fi
  done
done
mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ \
  -A src/main/assets -S src/main/res "${res[@]}" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.diolastric
PROPS
[ -f $t/stubs.jks ] || keytool -genkeypair -alias stubs -keyalg RSA -validity 3650 -dname CN=stubs \
  -ext "SAN=$(awk '{printf "%sdns:%s", (NR > 1 ? "," : ""), $2}' stubs/hosts)" \
  -keystore $t/stubs.jks -storepass changeit -keypass changeit
