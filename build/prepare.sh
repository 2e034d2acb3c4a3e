#!/usr/bin/env bash
# Build step run by Maven in generate-sources:
#  1. unpacks each Android library (AAR) that copy-dependencies put in target/aars (main) and
#     target/aars-test (test only): classes.jar (and libs/*.jar) into target/classes or target/aar-test-classes
#     (on the tests' class path through surefire);
#  2. compiles src/main/res with each AAR's res/ through Debian's aapt into R.java (app package plus
#     every --extra-packages name) and target/resources.ap_;
#  3. writes com/android/tools/test_config.properties so that Robolectric finds the manifest and resources.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=${1:-$base/target}
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework missing: apt-get install -y android-framework-res" >&2; exit 1; }

unpacked=$target/aar-unpacked
mkdir -p "$unpacked" "$target/classes" "$target/aar-test-classes" "$target/generated-sources/r"
res_args=()
packages=(com.selvinor.art com.umeng.umcrash com.google.android.material com.image.singleselector
          com.lanbetec.editimagesingleselector app.ads)

unpack() { # $1 = aar, $2 = class output folder, $3 = 1 if its resources go to aapt
    local aar=$1 out=$2 name dir
    name=$(basename "$aar" .aar)
    dir=$unpacked/$name
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir"; mkdir -p "$dir"
        python3 -m zipfile -e "$aar" "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then python3 -m zipfile -e "$jar" "$out"; fi
        done
    fi
    if [ "$3" = 1 ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
}

main_aars=()
for aar in "$target"/aars/*.aar; do
    [ -f "$aar" ] || continue
    main_aars+=("$(basename "$aar")")
    unpack "$aar" "$target/classes" 1
done
for aar in "$target"/aars-test/*.aar; do
    [ -f "$aar" ] || continue
    case " ${main_aars[*]} " in *" $(basename "$aar") "*) continue ;; esac
    unpack "$aar" "$target/aar-test-classes" 0
done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
    -I "$framework" \
    -J "$target/generated-sources/r" \
    --extra-packages "$extra" \
    -F "$target/resources.ap_"

mkdir -p "$target/classes/com/android/tools"
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=com.camera.sketch.camera.pencil
PROPS
