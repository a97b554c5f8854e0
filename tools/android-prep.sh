#!/usr/bin/env bash
# Runs after maven-dependency-plugin copied the AARs to target/aar/{main,test}/*.aar.
# 1. Unpacks each AAR to target/aar/<scope>/<name>/ and its classes.jar (+ libs/*.jar) into
#    target/classes (main) or target/test-classes (test): that puts them on the class paths of
#    kotlinc, javac and surefire.
# 2. Compiles the app's resources together with the resources of every AAR using Debian's aapt
#    (Android 10, apt package "aapt") against Debian's framework-res.apk (android-framework-res).
# Needs: aapt, android-framework-res, unzip.
# Outputs:
#   target/resources.ap_                    resource apk (resources.arsc + compiled xml) for Robolectric
#   target/R.txt                            all symbols with their final ids
#   target/generated-sources/aapt/**/R.java R classes of the libraries (ids matching resources.ap_)
# and checks that the hand-written src/main/java/**/R.java matches the ids aapt assigned.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
# maven-compiler-plugin skips javac after a Kotlin-only change ("Nothing to compile"), which would
# leave Dagger's generated component stale: forget its state so javac runs on every build.
rm -rf "$T/maven-status/maven-compiler-plugin"
FW=/usr/share/android-framework-res/framework-res.apk
GEN=$T/generated-sources/aapt
MANIFEST=src/main/AndroidManifest.xml
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)

for scope in main test; do
  [ "$scope" = main ] && classes=$T/classes || classes=$T/test-classes
  mkdir -p "$classes"
  for aar in "$T/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    d=${aar%.aar}
    rm -rf "$d"
    unzip -qo "$aar" -d "$d" classes.jar 'libs/*' 'res/*' R.txt AndroidManifest.xml 2>/dev/null || [ $? -eq 11 ]  # 11: some names absent
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qo "$jar" -d "$classes"
    done
  done
done

# All classes of a scope are merged into one directory: report entries that more than one jar has.
dups=$(for jar in "$T"/aar/*/*/classes.jar "$T"/aar/*/*/libs/*.jar; do [ -e "$jar" ] && unzip -Z1 "$jar"; done |
       grep -v '/$' | grep -vx 'META-INF/MANIFEST.MF' | sort | uniq -d | head -5 || true)
[ -z "$dups" ] || echo "android-prep.sh: WARNING: in more than one AAR (the last unpacked wins): $dups" >&2

mkdir -p "$T/tmp"  # java.io.tmpdir of the tests (see surefire argLine in pom.xml)
rm -rf "$T/aar-res" "$GEN"
mkdir -p "$T/aar-res" "$GEN"
S=()
PKGS=()
for d in "$T"/aar/*/*/; do
  d=${d%/}
  name=$(basename "$d")
  # libraries that declare resources get an R class (R.txt non-empty)
  if [ -s "$d/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
  if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f -print -quit)" ]; then
    cp -r "$d/res" "$T/aar-res/$name"
    # aapt (v1) does not know aapt2's <id name="x"/> shorthand
    grep -rlZ '<id ' "$T/aar-res/$name" | xargs -0r sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' || true
    # android:lStar (API 31) is missing from the Android 10 framework-res.apk
    grep -rlZ 'android:lStar' "$T/aar-res/$name" | xargs -0r sed -i '/<attr name="android:lStar"\/>/d' || true
    S+=(-S "$T/aar-res/$name")
  fi
done

EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" -S src/main/res "${S[@]}" \
  -I "$FW" \
  -F "$T/resources.ap_" \
  -J "$GEN" --extra-packages "$EXTRA" \
  --output-text-symbols "$T"

# The app keeps its hand-written R.java (ids pinned by res/values/public.xml): drop aapt's copy
# and check that every id in the hand-written one that has a resource is what aapt assigned
# (R.java also names resources that no code uses; those have none).
rm -f "$GEN/${APP_PKG//.//}/R.java"
RJAVA=src/main/java/${APP_PKG//.//}/R.java
awk '/class [A-Za-z_]+/ { match($0, /class [A-Za-z_]+/); t = substr($0, RSTART + 6, RLENGTH - 6) }
     /int [A-Za-z0-9_]+ *= *[0-9]+;/ { match($0, /int [A-Za-z0-9_]+/); n = substr($0, RSTART + 4, RLENGTH - 4)
       match($0, /= *[0-9]+/); printf "int %s %s 0x%08x\n", t, n, substr($0, RSTART + 1, RLENGTH - 1) + 0 }' "$RJAVA" |
while read -r line; do
  set -- $line
  grep -q "^int $2 $3 " "$T/R.txt" || continue
  grep -qxF "$line" "$T/R.txt" || { echo "android-prep.sh: $RJAVA has '$line' but aapt assigned '$(grep "^int $2 $3 " "$T/R.txt")' -- pin it in res/values/public.xml" >&2; exit 1; }
done
echo "android-prep.sh: $(ls "$T"/aar-res | wc -l) AAR res dirs, R classes for ${#PKGS[@]} library packages, $(grep -c . "$T/R.txt") symbols"
