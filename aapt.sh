# Called by the pom in generate-sources: unpacks the AARs' classes onto the class path, makes R and
# target/resources.ap_ with Debian's aapt (the AARs' resources merged), and writes the file that tells
# Robolectric where the app's resources and manifest are.
set -e
T=target; rm -rf $T/aar; mkdir -p $T/aar $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
S=""; P=""
for a in $T/aars/*.aar; do
  n=$(basename $a .aar); mkdir -p $T/aar/$n; (cd $T/aar/$n && unzip -q -o ../../../$a)
  [ -f $T/aar/$n/classes.jar ] && (cd $T/classes && unzip -q -o ../aar/$n/classes.jar -x 'META-INF/*' || [ $? = 11 ])
  if [ -d $T/aar/$n/res ] && [ -n "$(ls $T/aar/$n/res)" ]; then
    S="$S -S $T/aar/$n/res"; P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $T/aar/$n/AndroidManifest.xml | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r --extra-packages ${P#:} -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<EOT
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=me.taltetra.android
EOT
for a in $T/test-aars/*.aar; do
  [ -f $T/aars/$(basename $a) ] && continue
  n=$(basename $a .aar); mkdir -p $T/aar/$n; (cd $T/aar/$n && unzip -q -o ../../../$a)
  [ -f $T/aar/$n/classes.jar ] && (cd $T/test-classes && unzip -q -o ../aar/$n/classes.jar -x 'META-INF/*' || [ $? = 11 ])
done
exit 0
