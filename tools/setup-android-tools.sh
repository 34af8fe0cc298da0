#!/bin/sh
# Installs what the Maven build needs beside Maven and a JDK 17: Debian's aapt (1) and the
# API 29 framework resources it links against. Idempotent; needs root (CI runs as root).
set -e
if command -v aapt >/dev/null 2>&1 && [ -f /usr/share/android-framework-res/framework-res.apk ]; then
  exit 0
fi
export DEBIAN_FRONTEND=noninteractive
apt-get update -qq
apt-get install -y -qq aapt android-framework-res >/dev/null
command -v aapt >/dev/null && [ -f /usr/share/android-framework-res/framework-res.apk ]
