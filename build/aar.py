#!/usr/bin/env python3
"""Build-time step for the Maven build (no Android SDK or Gradle here).

1. Unzips the classes of every AAR that Maven copied into target/aars into target/classes
   (Maven puts no AAR on a class path) and keeps each AAR's res/ for aapt.
2. Runs Debian's aapt on src/main/res plus the AARs' res/: writes R.java with constant ids into
   target/generated-sources/r and packages resources and manifest into target/resources.ap_.
3. Writes com/android/tools/test_config.properties for Robolectric into target/test-classes.
"""
import os, re, subprocess, sys, zipfile

base = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else ".")
target = os.path.join(base, "target")
framework = "/usr/share/android-framework-res/framework-res.apk"
app_package = "com.dallatia.smartcam"
# Own modules whose R stays as written in the tree (literal ids), and the modules aapt must add
# (rsuisdk, and the data-binding runtime stand-in in stubs/, whose R holds its view tag id).
own_r = {"com.dallatia.common.log", "com.dallatia.common.security", "com.dallatia.sdkwrapper"}
own_extra = ["com.dallatia.rsuisdk", "androidx.databinding.library"]

classes = os.path.join(target, "classes")
aars = os.path.join(target, "aars")
res_dirs, packages = [os.path.join(base, "src/main/res")], []
os.makedirs(classes, exist_ok=True)
for name in sorted(os.listdir(aars)) if os.path.isdir(aars) else []:
    if not name.endswith(".aar"):
        continue
    out = os.path.join(target, "aar-res", name[:-4])
    with zipfile.ZipFile(os.path.join(aars, name)) as aar:
        names = aar.namelist()
        for jar in [n for n in names if n == "classes.jar" or re.match(r"libs/[^/]+\.jar$", n)]:
            with aar.open(jar) as data, zipfile.ZipFile(data) as inner:
                for entry in inner.namelist():
                    if entry.endswith(".class"):
                        inner.extract(entry, classes)
        if any(n.startswith("res/") and not n.endswith("/") for n in names):
            aar.extractall(out, [n for n in names if n.startswith("res/")])
            # aapt 10 reads ids only in the older form <item type="id" name="..."/>.
            values = os.path.join(out, "res", "values", "values.xml")
            if os.path.exists(values):
                with open(values, encoding="utf-8") as f:
                    text = f.read()
                with open(values, "w", encoding="utf-8") as f:
                    f.write(re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text))
            res_dirs.append(os.path.join(out, "res"))
            manifest = aar.read("AndroidManifest.xml").decode("utf-8")
            packages.append(re.search(r'package="([^"]+)"', manifest).group(1))

gen = os.path.join(target, "generated-sources", "r")
os.makedirs(gen, exist_ok=True)
extra = [p for p in packages + own_extra if p not in own_r and p != app_package]
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
       "-M", os.path.join(base, "src/main/AndroidManifest.xml"), "-I", framework,
       "-J", gen, "--custom-package", app_package, "--extra-packages", ":".join(sorted(set(extra))),
       "-F", os.path.join(target, "resources.ap_")]
for d in res_dirs:
    if os.path.isdir(d):
        cmd += ["-S", d]
subprocess.run(cmd, check=True)

config = os.path.join(target, "test-classes", "com", "android", "tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w") as f:
    f.write("android_merged_manifest=%s\n" % os.path.join(base, "src/main/AndroidManifest.xml"))
    f.write("android_resource_apk=%s\n" % os.path.join(target, "resources.ap_"))
    f.write("android_custom_package=%s\n" % app_package)
