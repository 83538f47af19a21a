#!/usr/bin/env bash
# Resource step of the build (run by maven-antrun-plugin in generate-sources):
# unpacks the AARs that maven-dependency-plugin copied, puts the classes of each unpacked AAR on the class path, then runs Debian's aapt over the app's res/ and
# each AAR's res/, making R for the app and for every library package whose R is used, and the resource
# package that Robolectric loads (named in com/android/tools/test_config.properties).
set -euo pipefail
base=$1; target=$2; framework=$3
command -v aapt >/dev/null || { echo "aapt is missing: apt-get install aapt android-framework-res" >&2; exit 1; }

unpack() { # $1: the AAR files that Maven copied, $2: where each is unpacked
    for file in "$1"/*.aar; do
        [ -f "$file" ] || continue
        dir="$2/$(basename "$file" .aar)"
        [ -d "$dir" ] || { mkdir -p "$dir" && unzip -qo "$file" -d "$dir"; }
    done
    return 0
}
unpack "$target/aar-files" "$target/aars"
unpack "$target/test-aar-files" "$target/test-aars"

classes() { # $1: unpacked AARs, $2: where their classes go
    mkdir -p "$2"
    for aar in "$1"/*/; do
        for jar in "$aar"/classes.jar "$aar"/libs/*.jar; do
            # unzip exits 11 on a jar with no classes (support-v4 only gathers others)
            [ -f "$jar" ] && { unzip -qo "$jar" -d "$2" || [ $? -eq 11 ]; }
        done
    done
    rm -rf "$2/META-INF"
}
classes "$target/aars" "$target/classes"
[ -d "$target/test-aars" ] && classes "$target/test-aars" "$target/test-aar-classes"

res=(-S "$base/src/main/res")
[ -d "$base/src/main/assets" ] && res+=(-A "$base/src/main/assets")
packages=(com.daldaro.basefeature com.daldaro.livefeature com.bilibili.boxing_impl)
for aar in "$target"/aars/*/; do
    [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ] && res+=(-S "$aar/res")
    pkg=$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && packages+=("$pkg")
done
extra=$(IFS=:; echo "${packages[*]}")

gen="$target/generated-sources/r"
mkdir -p "$gen" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" -I "$framework" "${res[@]}" \
    -J "$gen" --extra-packages "$extra" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=net.ralrador.social
PROPS
