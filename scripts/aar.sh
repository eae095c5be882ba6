#!/usr/bin/env bash
# Puts the AAR libraries on the class paths and links the app's resources (run by Maven at generate-sources).
# Usage: scripts/aar.sh <file listing the AARs, ':'-separated> <local Maven repository>
# - unzips each AAR's classes.jar and libs/*.jar into target/classes (on both compile and test class paths);
# - aapt2-compiles each library res/ and src/main/res, links them (libraries dependencies first, app last) into
#   target/resources.ap_ and writes R.java for the app and every library with resources to target/generated-sources/r;
# - writes com/android/tools/test_config.properties on the test class path for Robolectric.
set -euo pipefail

list=$1 repo=${2%/}
base=$(pwd)
t=$base/target
work=$t/aar
aapt2=${AAPT2:-aapt2}
framework=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
mkdir -p "$work/flat" "$t/classes" "$t/test-classes/com/android/tools"

# groupId:artifactId of an AAR, from its place in the repository.
ga() {
  local d=${1#"$repo"/}
  d=$(dirname "$(dirname "$d")")
  local a=${d##*/} g=${d%/*}
  echo "${g//\//.}:$a"
}

# groupId:artifactId of the dependencies a POM declares (not its exclusions or dependencyManagement).
pom_deps() {
  awk '
    /<dependencyManagement>/ { dm = 1 } /<\/dependencyManagement>/ { dm = 0 }
    /<exclusions>/ { ex = 1 } /<\/exclusions>/ { ex = 0 }
    dm || ex { next }
    /<dependency>/ { g = ""; a = ""; inside = 1 }
    inside && /<groupId>/ { g = $0; gsub(/.*<groupId>|<\/groupId>.*/, "", g) }
    inside && /<artifactId>/ { a = $0; gsub(/.*<artifactId>|<\/artifactId>.*/, "", a) }
    /<\/dependency>/ { if (inside) print g ":" a; inside = 0 }
  ' "$1"
}

declare -A path_of=() seen=()
keys=()
IFS=: read -r -a aars < "$list" || true
for p in "${aars[@]}"; do
  [[ -n $p ]] || continue
  k=$(ga "$p")
  path_of[$k]=$p
  keys+=("$k")
done

# Dependencies before their dependents, so that a library's resources override those of what it builds on.
order=()
visit() {
  local k=$1 d
  [[ -z ${seen[$k]:-} ]] || return 0
  seen[$k]=1
  local pom=${path_of[$k]%.aar}.pom
  if [[ -f $pom ]]; then
    for d in $(pom_deps "$pom"); do
      [[ -z ${path_of[$d]:-} ]] || visit "$d"
    done
  fi
  order+=("$k")
}
for k in "${keys[@]}"; do visit "$k"; done

links=() packages=()
for k in "${order[@]}"; do
  p=${path_of[$k]}
  name=${k//:/_}
  dir=$work/$name
  if [[ ! -f $dir/.done || $p -nt $dir/.done ]]; then
    rm -rf "$dir" "$work/flat/$name.zip"
    mkdir -p "$dir"
    unzip -qo "$p" -d "$dir"
    touch "$dir/.done"
  fi
  # -u keeps the archive's times: a second run extracts nothing.
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [[ -f $j ]] && unzip -qou "$j" -d "$t/classes"
  done
  if [[ -d $dir/res ]] && [[ -n $(ls -A "$dir/res") ]]; then
    [[ -f $work/flat/$name.zip ]] || "$aapt2" compile --dir "$dir/res" -o "$work/flat/$name.zip"
    links+=(-R "$work/flat/$name.zip")
  fi
  if [[ -s $dir/R.txt ]]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)")
  fi
done

# The app's own resources, always recompiled (cheap) so that removed files leave nothing behind.
rm -f "$work/flat/app.zip"
if [[ -d src/main/res ]]; then
  "$aapt2" compile --dir src/main/res -o "$work/flat/app.zip"
  links+=(-R "$work/flat/app.zip")
fi

assets=()
[[ -d src/main/assets ]] && assets=(-A src/main/assets)
extra=()
((${#packages[@]})) && extra=(--extra-packages "$(IFS=:; echo "${packages[*]}")")

rm -rf "$t/generated-sources/r"
mkdir -p "$t/generated-sources/r"
cp src/main/AndroidManifest.xml "$t/AndroidManifest.xml"
"$aapt2" link -I "$framework" --manifest src/main/AndroidManifest.xml --auto-add-overlay \
  "${links[@]}" "${extra[@]}" "${assets[@]}" \
  --java "$t/generated-sources/r" -o "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$t/resources.ap_
android_merged_manifest=$t/AndroidManifest.xml
android_custom_package=digital.diapason.echo.talkingteens
EOF
echo "aar.sh: ${#order[@]} AARs, ${#packages[@]} library R classes, linked $t/resources.ap_"
