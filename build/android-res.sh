#!/usr/bin/env bash
# Puts the classes of the AAR dependencies on the class path and makes R with Debian's aapt.
# Usage: android-res.sh BASEDIR BUILD_DIR APP_PACKAGE [EXTRA_PACKAGE...]
# Run by Maven (exec-maven-plugin, generate-sources) after copy-dependencies has put the AARs
# into BUILD_DIR/aar-files/{main,test}.
set -euo pipefail
base=$1; t=$2; shift 2
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "android-res.sh: aapt is missing (apt-get install aapt)" >&2; exit 1; }
[ -f "$framework" ] || { echo "android-res.sh: $framework is missing (apt-get install android-framework-res)" >&2; exit 1; }

rm -rf "$t/aar" "$t/res-app" "$t/generated-sources/r"
mkdir -p "$t/aar/main" "$t/aar/test" "$t/classes" "$t/test-classes" "$t/generated-sources/r"

unpack() { # scope destination
  local scope=$1 dest=$2 f name dir
  for f in "$t/aar-files/$scope"/*.aar; do
    [ -e "$f" ] || continue
    name=$(basename "$f" .aar)
    [ "$scope" = test ] && [ -e "$t/aar-files/main/$name.aar" ] && continue
    dir=$t/aar/$scope/$name
    unzip -q -o "$f" -d "$dir"
    for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -e "$j" ] && unzip -q -o "$j" -d "$dest"
    done
    rm -f "$dest/META-INF/MANIFEST.MF"
  done
  return 0
}
unpack main "$t/classes"
unpack test "$t/test-classes"

# aapt v1 fix-ups on copies of the resources
fix() {
  find "$1" -name '*.xml' -path '*/values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; s#(<attr) format="[^"]*" (name="android:[^"]*")#\1 \2#g; s#(<attr name="android:[^"]*") format="[^"]*"#\1#g' {} +
  find "$1" -name '*.xml' -path '*/layout*' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
}
cp -r "$base/src/main/res" "$t/res-app"
fix "$t/res-app"
resdirs=(-S "$t/res-app")
packages=("$@")
for dir in "$t"/aar/main/*; do
  if [ -d "$dir/res" ]; then
    fix "$dir/res"
    resdirs+=(-S "$dir/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -n "$pkg" ] && [ -e "$dir/classes.jar" ] && unzip -p "$dir/classes.jar" | grep -aF "${pkg//.//}/R\$" >/dev/null; then
    packages+=("$pkg")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${resdirs[@]}" \
  -I "$framework" -J "$t/generated-sources/r" ${extra:+--extra-packages "$extra"} -F "$t/resources.ap_"
