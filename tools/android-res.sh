#!/usr/bin/env bash
# Android resources for a plain-Maven + Robolectric build (run by maven-antrun-plugin in generate-sources).
#  1. explode every AAR that maven-dependency-plugin copied to target/aar-files
#  2. unzip their classes.jar and libs/*.jar into target/classes (compile + test class path)
#  3. patch AAR res/ for aapt v1 (aapt2-only syntax)
#  4. aapt v1: link app res + AAR res against framework-res.apk -> target/resources.ap_ and R.java for
#     the app package, the extra app packages and every AAR package that has resources
# Usage: android-res.sh <project.basedir> <project.build.directory>
# Env:   APP_PKG, EXTRA_APP_PKGS (space separated), ANDROID_FRAMEWORK_RES, AAPT
# Needs: Debian packages aapt, android-framework-res, unzip.
set -euo pipefail
BASE=$(cd "$1" && pwd); mkdir -p "$2"; OUT=$(cd "$2" && pwd)
AAPT=${AAPT:-aapt}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APP_PKG=${APP_PKG:?set APP_PKG}
EXTRA_APP_PKGS=${EXTRA_APP_PKGS:-}
MANIFEST=$BASE/src/main/AndroidManifest.xml
AARFILES=$OUT/aar-files
EXPL=$OUT/aars
GEN=$OUT/generated-sources/r
APK=$OUT/resources.ap_
ASSETS=$OUT/merged-assets

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
command -v unzip >/dev/null || { echo "unzip not found: apt-get install -y unzip" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "missing $FRAMEWORK: apt-get install -y android-framework-res" >&2; exit 1; }
ls "$AARFILES"/*.aar >/dev/null 2>&1 || { echo "no AARs in $AARFILES (maven-dependency-plugin copy-dependencies)" >&2; exit 1; }

rm -rf "$EXPL" "$GEN" "$ASSETS" "$APK"
mkdir -p "$EXPL" "$GEN" "$ASSETS" "$OUT/classes"

# 1. explode every AAR into aars/<groupId>.<artifactId>-<version>/
for f in "$AARFILES"/*.aar; do
  n=$(basename "$f" .aar)
  mkdir -p "$EXPL/$n"
  unzip -q -o "$f" -d "$EXPL/$n"
done

# 2. classes.jar and libs/*.jar of every AAR -> target/classes
for d in "$EXPL"/*; do
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$OUT/classes"
  done
done

# 3. aapt v1 workarounds on the exploded AAR resources
VALUES=$(find "$EXPL" -path '*/res/values*' -name '*.xml')
# 3a. <id name="x"/> is aapt2 syntax (androidx savedstate, lifecycle-*, ...): "Found tag id where item is expected"
# 3b. a format on a framework attr in a <declare-styleable> (constraintlayout 2.1.x:
#     <attr format="dimension" name="android:translationX"/>): "Attribute android:translationX has already been defined"
[ -n "$VALUES" ] && printf '%s\n' "$VALUES" | tr '\n' '\0' | xargs -0 sed -i -E \
  -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<id name="([^"]+)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g'
# 3c. aapt v1 resolves ids in document order: "@id/x" used before "@+id/x" fails (pictureselector layouts)
find "$EXPL" \( -path '*/res/layout*' -o -path '*/res/xml*' -o -path '*/res/menu*' \) -name '*.xml' -print0 \
  | xargs -0 -r sed -i 's#"@id/#"@+id/#g'

# 3d. The support-library R classes are generated from the linked androidx resources (see 4.). The few
#     support names androidx lacks (e.g. abc_text_select_handle_*_mtrl_dark, abc_ic_star_*) are linked
#     from the support AARs themselves, copied into one extra res dir.
SUPX=$OUT/support-extra-res
rm -rf "$SUPX"; mkdir -p "$SUPX/values"
HAVE=$(mktemp)
{ for r in "$BASE/src/main/res" "$BASE/stubs/res" $(ls -d "$EXPL"/*/res | grep -v '/com\.android\.support\.'); do
    [ -d "$r" ] || continue
    find "$r" -path '*/drawable*' -type f | sed -E 's#.*/##; s#\..*##; s#^#drawable/#'
    find "$r" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r grep -ho '<\(bool\|color\|string\|dimen\|integer\) name="[^"]*"' \
      | sed -E 's#<([a-z]+) name="([^"]*)"#\1/\2#' || true
  done; } | sort -u > "$HAVE"
cat "$EXPL"/com.android.support.*/R.txt 2>/dev/null | awk '$2 ~ /^(drawable|bool|color|string|dimen|integer)$/ {print $2"/"$3}' \
  | sort -u | comm -23 - "$HAVE" | while IFS=/ read -r type name; do
  for d in "$EXPL"/com.android.support.*/res; do
    if [ "$type" = drawable ]; then
      for f in "$d"/drawable*/"$name".*; do
        [ -f "$f" ] || continue
        q=$(basename "$(dirname "$f")"); mkdir -p "$SUPX/$q"; cp "$f" "$SUPX/$q/"
      done
    else
      grep -h "<$type name=\"$name\"[^>]*>.*</$type>" "$d"/values/*.xml 2>/dev/null | head -1 >> "$SUPX/values/part.txt" || true
    fi
  done
done
rm -f "$HAVE"
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'; sort -u "$SUPX/values/part.txt" 2>/dev/null; echo '</resources>'; } > "$SUPX/values/support_extra.xml"
rm -f "$SUPX/values/part.txt"

# 4. resource dirs: app first (first -S wins on duplicates), then AARs
RES_ARGS=(-S "$BASE/src/main/res")
if [ -d "$BASE/stubs/res" ]; then RES_ARGS+=(-S "$BASE/stubs/res"); fi
RES_ARGS+=(-S "$SUPX")
PKGS=()
for n in $(ls -1 "$EXPL"); do
  d=$EXPL/$n
  case "$n" in
    com.android.support.*) ;;  # old support-library res redefine androidx attrs with other formats (aapt v1
                               # refuses); every name in their R.txt exists in androidx res, so their R classes
                               # are generated from the androidx resources instead
    *) if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi ;;
  esac
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # R is needed only for libraries with resource symbols (non-empty R.txt)
  if [ -n "$p" ] && [ -s "$d/R.txt" ]; then PKGS+=("$p"); fi
  if [ -d "$d/assets" ]; then cp -r "$d/assets/." "$ASSETS/"; fi
done
if [ -d "$BASE/src/main/assets" ]; then cp -r "$BASE/src/main/assets/." "$ASSETS/"; fi
for p in $EXTRA_APP_PKGS; do PKGS+=("$p"); done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | grep -v -x -F "$APP_PKG" | sort -u | paste -sd: -)

CMD=("$AAPT" package -f -m --auto-add-overlay --no-version-vectors
  -M "$MANIFEST" -I "$FRAMEWORK" "${RES_ARGS[@]}" -A "$ASSETS"
  -J "$GEN" -F "$APK" --custom-package "$APP_PKG" --extra-packages "$EXTRA")
printf '%q ' "${CMD[@]}" > "$OUT/aapt-command.txt"; echo >> "$OUT/aapt-command.txt"
"${CMD[@]}"
echo "aapt: $(find "$GEN" -name R.java | wc -l) R.java files, $(stat -c %s "$APK") bytes in $APK"
