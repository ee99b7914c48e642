#!/usr/bin/env bash
set -e
T=target C=node_modules/@capacitor/android/capacitor/src/main
npm ci
java -jar /usr/share/java/ivy.jar -ivy ivy.xml -retrieve "$T/lib/[artifact]-[revision].[ext]"
rm -rf $T/assets; mkdir -p $T/gen $T/aar $T/fw $T/assets $T/classes/com/android/tools
CP=$(ls $T/lib/*.jar | tr '\n' :) S=() P=
for a in $T/lib/*.aar; do
  d=$T/aar/$(basename $a .aar); unzip -qo $a -d $d; CP+=$d/classes.jar:
  [ -d $d/res ] && S+=(-S $d/res)
  P+=:$(grep -o 'package="[^"]*' $d/AndroidManifest.xml | cut -d'"' -f2)
done
sed -i 's/<id name=/<item type="id" name=/' $T/aar/*/res/values/values.xml
unzip -qo $T/lib/android-all-*.jar resources.arsc AndroidManifest.xml -d $T/fw
(cd $T/fw && jar cf0M ../fw.jar resources.arsc AndroidManifest.xml)
cp -r src/main/assets/. $C/assets/. $T/assets
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -I $T/fw.jar -S src/main/res -S $C/res "${S[@]}" \
  -A $T/assets -F $T/app.apk -m -J $T/gen --custom-package com.getcapacitor.android --extra-packages ${P#:}
javac -d $T/classes -cp $CP $(find src/*/java $T/gen $C/java -name '*.java')
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' $T/app.apk src/main/AndroidManifest.xml > $T/classes/com/android/tools/test_config.properties
java -Drobolectric.conscryptMode=OFF -cp $T/classes:$CP org.junit.runner.JUnitCore com.nornefen.superscanner.MainActivityTest
