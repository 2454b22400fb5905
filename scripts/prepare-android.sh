#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, puts their classes on the class path,
# makes R with Debian's aapt and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$(pwd)
target=${1:-$base/target}
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/aar"

res_args=()
packages=(com.gamemaster.core.plugin.res com.master.android.app.resources derson.com.multipletheme)
for aar in "$target"/aars/test/*.aar; do
    name=$(basename "$aar" .aar)
    out=$target/aar/$name
    classes=$target/test-classes
    if [ -f "$target/aars/main/$name.aar" ]; then
        classes=$target/classes
    fi
    rm -rf "$out" && mkdir -p "$out" && (cd "$out" && unzip -qo "$aar")
    for jar in "$out/classes.jar" "$out"/libs/*.jar; do
        [ -f "$jar" ] && (cd "$classes" && unzip -qqo "$jar" -x "META-INF/*" 2>/dev/null || [ $? -eq 11 ])
    done
    if [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then
        res_args+=(-S "$out/res")
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -n 1)
        [ -n "$package" ] && packages+=("$package")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-crunch \
    -M src/main/AndroidManifest.xml -I "$framework" \
    -S src/main/res "${res_args[@]}" \
    --extra-packages "$extra" \
    -J "$target/generated-sources/r" -F "$target/weixin.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/weixin.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
PROPS
