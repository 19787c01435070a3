#!/usr/bin/env bash
# Run by Maven before compiling (pom.xml). Maven puts no AAR on a class path: this unzips the AARs
# that copy-dependencies left in target/aar (the app's) and target/test-aar (Robolectric's), puts
# their classes beside the compiled ones, has aapt build R for the app and each AAR's package with
# the resource APK, and tells Robolectric where they are.
set -euo pipefail
cd target
res=() pkgs=()
for aar in aar/*.aar; do
    dir=${aar%.aar}
    unzip -qo "$aar" -d "$dir"
    unzip -qo "$dir/classes.jar" -d classes
    [ ! -d "$dir/res" ] || res+=(-S "$dir/res")
    pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml"))
done
for aar in test-aar/*.aar; do
    unzip -qo "$aar" classes.jar -d "${aar%.aar}"
    unzip -qo "${aar%.aar}/classes.jar" -d test-classes
done
rm -rf r && mkdir r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -I /usr/share/android-framework-res/framework-res.apk \
    -J r -F resources.ap_
javac -nowarn -d classes $(find r -name '*.java')
mkdir -p test-classes/com/android/tools
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=org.beltenex.beltenex\n' \
    "$PWD/../src/main/AndroidManifest.xml" "$PWD/resources.ap_" > test-classes/com/android/tools/test_config.properties
