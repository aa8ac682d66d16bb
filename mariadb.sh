#!/usr/bin/env bash
# Installs Debian's mariadb-server when it is missing, starts it on 127.0.0.1:3306 when it is not
# running, and creates the database and user that the console's mysql.yml names.
set -e
if ! command -v mariadbd >/dev/null; then
  apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -y -q mariadb-server
fi
if ! mariadb-admin ping -h 127.0.0.1 -P 3306 --silent 2>/dev/null; then
  mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
  (setsid mariadbd-safe --bind-address=127.0.0.1 --port=3306 >/dev/null 2>&1 &)
  for i in $(seq 60); do mariadb-admin ping -h 127.0.0.1 -P 3306 --silent 2>/dev/null && break; sleep 1; done
fi
mariadb -u root <<'SQL'
CREATE DATABASE IF NOT EXISTS knockback;
CREATE USER IF NOT EXISTS 'knockback'@'%' IDENTIFIED BY 'knockback';
CREATE USER IF NOT EXISTS 'knockback'@'localhost' IDENTIFIED BY 'knockback';
GRANT ALL ON knockback.* TO 'knockback'@'%';
GRANT ALL ON knockback.* TO 'knockback'@'localhost';
SQL
