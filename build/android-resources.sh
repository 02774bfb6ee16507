#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied into target/, puts their classes on the
# class path (target/classes, target/test-classes) and links the app's and the libraries'
# resources with aapt v1 into R sources and a resource package that Robolectric reads.
set -euo pipefail
BASE=$1
TARGET=$2
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$TARGET/aar" "$TARGET/classes" "$TARGET/test-classes/com/android/tools" "$TARGET/generated-sources/r"

unpack() { # <aar> <classes dir>
    local dir="$TARGET/aar/$(basename "$1" .aar)"
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$1" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$2" -x 'META-INF/*'; fi
    # aapt v1 rejects <id name="x"/> in values
    if [ -d "$dir/res" ]; then
        find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
    fi
}

RES_ARGS=()
PACKAGES=()
for aar in "$TARGET"/aars/*.aar; do
    unpack "$aar" "$TARGET/classes"
    dir="$TARGET/aar/$(basename "$aar" .aar)"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then RES_ARGS+=(-S "$dir/res"); fi
    PACKAGES+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
for aar in "$TARGET"/test-aars/*.aar; do
    unpack "$aar" "$TARGET/test-classes"
done

aapt package -f -m --auto-add-overlay \
    -M "$BASE/src/main/AndroidManifest.xml" \
    -S "$BASE/src/main/res" "${RES_ARGS[@]}" \
    -I "$FRAMEWORK" \
    -J "$TARGET/generated-sources/r" \
    -F "$TARGET/synetix-patient.ap_" \
    --extra-packages "$(IFS=:; echo "${PACKAGES[*]}")"

cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$TARGET/synetix-patient.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_custom_package=com.synetix.patient
PROPS
