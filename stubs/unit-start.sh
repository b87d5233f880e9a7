#!/usr/bin/env bash
# Stand-in for the radio unit's boot. This machine plays the unit: the script lays out the unit's files
# where the code keeps them (/root/store and /root/etc), then starts the radio control program with the
# arguments that /root/etc/rc.jav gives it (IFUInstallController.createRcFile). Run it from anywhere after
# `mvn -B package -DskipTests`; extra arguments go to SessionManager (e.g. -snmpPort 1162).
# Environment: UNIT_STORE (the store, default /root/store), UNIT_PNUM, UNIT_SNUM (the factory's part and
# serial number), UNIT_BRAND (default CarrierComm), UNIT_APC_PORT (stubs/native: the far end's UDP port).
set -euo pipefail
cd "$(dirname "$0")/.."
STORE=${UNIT_STORE:-/root/store}
ETC=/root/etc
CP=target/classes
mkdir -p "$STORE" "$ETC"
cp dist/ccomm.mib "$STORE/idu.nm"
cp dist/rfc1213.mib "$STORE/rfc1213.mib"
# as the factory leaves the unit: its configurations (the installer's "newconfig" replaces them), and its
# part and serial number, which SessionBroker reads (and deletes) at its first start
[ -f "$STORE/configs.atr" ] || java -cp "$CP" tns.v38.properties.NewConfigs dist/factory-configs.csv "$STORE/configs.atr"
[ -f "$STORE/ifu.atr" ] || echo "${UNIT_PNUM:-IDU5800-1V-100},${UNIT_SNUM:-CW0001234}" > "$STORE/pnumber.txt"
[ -f "$ETC/IP" ] || printf 'ip_address 127.0.0.1\nsubnet_mask 255.0.0.0\ngateway 127.0.0.1\nntphost 127.0.0.1\n' > "$ETC/IP"
[ -f "$ETC/rbridge" ] || printf 'myBridgePriority 32768\nspanningTreeEnabled 0\n' > "$ETC/rbridge"
# the unit's FTP server on TCP 21 (stand-in stubs/java/tns/core/session/UnitFtpServer; ends with the unit)
java -cp "$CP:target/lib/*" tns.core.session.UnitFtpServer "$STORE" &
exec java -Djava.library.path=target/native -cp "$CP" tns.core.session.SessionManager \
  -pos "$STORE" -snmpEnabled 1 -brand "${UNIT_BRAND:-CarrierComm}" "$@"
