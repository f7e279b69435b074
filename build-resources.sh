#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar (their classes go to target/classes) and links
# the app's resources with theirs through aapt2 into target/resources.ap_ and the generated R.
set -euo pipefail
AAPT2=/usr/lib/android-sdk/build-tools/debian/aapt2
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
T=target
# OUT: where the linked resources and R go (default target/).
OUT=${OUT:-target}
JAVA=src/main/java/com/garberen
mkdir -p $T/classes $T/aar-res $OUT/generated-sources/r

# 1. AARs: classes on the class path, resources compiled one zip each.
packages=()
overlays=()
for aar in $T/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar-res/$name
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes
        done
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            $AAPT2 compile --dir "$dir/res" -o "$dir/res.zip"
        fi
    fi
    if [ -f "$dir/res.zip" ]; then
        overlays+=(-R "$dir/res.zip")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done

# 2. Stable ids: the numbers of the first commit's R classes, and the other numeric ids the code uses.
ids=$OUT/stable-ids.txt
{
    sed -n 's/.*final int \([A-Za-z0-9_]*\) *= *\(0x[0-9a-f]*\);.*/com.garberen:drawable\/\1 = \2/p' "$JAVA/R\$drawable.java"
    sed -n 's/.*final int \([A-Za-z0-9_]*\) *= *\(0x[0-9a-f]*\);.*/com.garberen:string\/\1 = \2/p' "$JAVA/R\$string.java"
    grep -v '^#' src/main/stable-ids.txt || true
} > $ids

# 3. The app's own resources, linked over the libraries'.
rm -f $OUT/app-res.zip
$AAPT2 compile --dir src/main/res -o $OUT/app-res.zip
# The Umeng push library's R (its notification view ids) is generated with the app's ids, as in its real build.
packages+=(com.umeng.message.lib)
extra=$(IFS=:; echo "${packages[*]}")
$AAPT2 link -o $OUT/resources.ap_ -I $FRAMEWORK --manifest src/main/AndroidManifest.xml \
    --java $OUT/generated-sources/r --auto-add-overlay --stable-ids $ids -A src/main/assets \
    "${overlays[@]}" $OUT/app-res.zip ${extra:+--extra-packages $extra}
