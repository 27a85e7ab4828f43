#!/usr/bin/env bash
# Runs from Maven (exec-maven-plugin, phase generate-sources) in ${project.basedir}.
#  1. unzips every AAR named in target/aar/compile.txt (class-path order, written by
#     dependency:build-classpath) into target/aar/<NNN>-<file name>/ and copies its classes.jar
#     (and libs/*.jar) into target/classes; test-only AARs (target/aar/test.txt) go to
#     target/test-classes;
#  2. links the app's res/ (and assets/) with every library's res/ through aapt2: R.java for
#     the app package and for each library package (as taken from its AndroidManifest.xml)
#     into target/generated-sources/r, and the linked resources into target/resources.ap_,
#     which Robolectric loads (see src/test/resources-filtered/com/android/tools/).
#     tools/stable-ids.txt keeps the ids that the code writes as numbers.
# Needs: bash, unzip, and Debian's aapt + android-framework-res (Android 10's aapt2 and
# framework-res.apk, API 29).
set -euo pipefail
APP_PKG=${1:?app package}
TARGET=${2:-target}
AAR_DIR=$TARGET/aar
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt2 >/dev/null || { echo "aapt2 not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES not found: apt-get install android-framework-res" >&2; exit 1; }

read_list() { tr ':' '\n' < "$1" | sed '/^$/d'; }
mkdir -p "$TARGET/classes" "$TARGET/test-classes" "$TARGET/generated-sources/r"

res_args=(); pkgs=(); n=0
unpack() { # $1 aar, $2 class folder; sets $dir (numbered: two AARs may share a file name)
  n=$((n+1))
  dir=$AAR_DIR/$(printf '%03d' "$n")-$(basename "$1" .aar)
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -qo "$1" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$2"
  for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2"; done
  return 0
}
mapfile -t compile_aars < <(read_list "$AAR_DIR/compile.txt")
for aar in "${compile_aars[@]}"; do
  unpack "$aar" "$TARGET/classes"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=("$dir/res"); fi
  pkg=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
  [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && pkgs+=("$pkg")
done
if [ -f "$AAR_DIR/test.txt" ]; then
  mapfile -t test_aars < <(read_list "$AAR_DIR/test.txt")
  for aar in "${test_aars[@]}"; do
    printf '%s\n' "${compile_aars[@]}" | grep -qxF "$aar" || unpack "$aar" "$TARGET/test-classes"
  done
fi
extra=$(printf '%s\n' "${pkgs[@]}" | awk '!seen[$0]++' | paste -sd: -)

# aapt2: compile each res folder to a zip of .flat files, then link; libraries are overlays
# given lowest priority first (reverse class-path order), the app's last.
rm -rf "$TARGET/generated-sources/r"; mkdir -p "$TARGET/generated-sources/r"
FLAT=$TARGET/aapt2; rm -rf "$FLAT"; mkdir -p "$FLAT"
overlays=()
for ((i=${#res_args[@]}-1; i>=0; i--)); do
  d=${res_args[$i]}; z=$FLAT/$(basename "$(dirname "$d")").zip
  aapt2 compile --dir "$d" -o "$z"
  overlays+=(-R "$z")
done
aapt2 compile --dir src/main/res -o "$FLAT/app.zip"
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)   # Robolectric reads assets from the apk
aapt2 link -o "$TARGET/resources.ap_" --manifest src/main/AndroidManifest.xml \
  -I "$FRAMEWORK_RES" --auto-add-overlay --no-version-vectors --stable-ids tools/stable-ids.txt \
  "${overlays[@]}" -R "$FLAT/app.zip" "${assets[@]}" \
  --custom-package "$APP_PKG" --extra-packages "$extra" \
  --java "$TARGET/generated-sources/r"
