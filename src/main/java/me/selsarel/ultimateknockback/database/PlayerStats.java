/*
 * Reads and changes each player's counters in the Knockback table through MySqlDatabase, using the
 * player's UUID string as the key. Before reading, each getter checks with hasPlayerRecord and
 * inserts a new row when none exists. The setters and most add and remove methods do the same. A
 * new row starts with 0 kills, deaths and strikes and 100 coins. Add and remove read the current
 * value through a getter and then write the new total with a setter, so each change is a read
 * followed by a separate UPDATE. getRank works out a place by counting rows in order of kills.
 */
package me.selsarel.ultimateknockback.database;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Klasse für die Statistiken.
 */
@SuppressWarnings("Duplicates")
public final class PlayerStats {

    /**
     * The class holds no state of its own; every value lives in the database.
     */
    private static PlayerStats instance = new PlayerStats();

    public static PlayerStats getInstance() {
        return instance;
    }

    /**
     * Methode um zu überprüfen, ob ein Spieler einen Record besitzt.
     */
    private static boolean hasPlayerRecord(final String uuid) {
        // try-with-resources skips closing a null resource, so a failed query simply reads as no
        // record. Closing a real result set also closes its statement through closeOnCompletion.
        try (final ResultSet rs = MySqlDatabase.getInstance().executeQuery("SELECT * FROM Knockback WHERE UUID=?", uuid)) {
            if (rs == null) {
                return false;
            } else if (!rs.next()) {
                return false;
            } else {
                // Only the first matching row is looked at; a second row with the same UUID goes
                // unnoticed.
                return rs.getString("UUID") != null;
            }
        } catch (final SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Erzeugt einen Spieler Record.
     */
    private void createPlayerRecord(final String uuid) {
        if (!hasPlayerRecord(uuid)) {
            // The numbers are quoted as text, which MySQL converts into the int columns. The
            // existence check above keeps this method from inserting a second row for the same
            // UUID.
            MySqlDatabase.getInstance().executeUpdate("INSERT INTO Knockback (UUID, KILLS, DEATHS, STRIKES, COINS) VALUES (?, '0', '0', '0', '100');", uuid);
        }
    }

    /**
     * When a row exists, returns the KILLS value of the first matching row. When no row exists, it
     * creates one, ignores the value of the nested call and returns 0, which matches the 0 kills
     * of a new row.
     */
    public final Integer getKills(final String uuid) {
        int kills = 0;
        if (hasPlayerRecord(uuid)) {
            try (final ResultSet rs = MySqlDatabase.getInstance().executeQuery("SELECT * FROM Knockback WHERE UUID=?", uuid)) {
                if (rs.next()) {
                    rs.getInt("KILLS");
                }
                // hasPlayerRecord has just found a row, so next() normally lands on it before this
                // read.
                kills = rs.getInt("KILLS");
            } catch (final SQLException e) {
                e.printStackTrace();
                return kills;
            }
        } else {
            this.createPlayerRecord(uuid);
            if (hasPlayerRecord(uuid)) {
                getKills(uuid);
            }
        }
        return kills;
    }

    /**
     * Same lookup as getKills for COINS. For a missing row it also returns 0 after the insert, not
     * the 100 that the new row holds.
     */
    private Integer getCoins(final String uuid) {
        int coins = 0;
        if (hasPlayerRecord(uuid)) {
            try (final ResultSet rs = MySqlDatabase.getInstance().executeQuery("SELECT * FROM Knockback WHERE UUID=?", uuid)) {
                if (rs.next()) {
                    rs.getInt("COINS");
                }
                coins = rs.getInt("COINS");
            } catch (final SQLException e) {
                e.printStackTrace();
                return coins;
            }
        } else {
            this.createPlayerRecord(uuid);
            if (hasPlayerRecord(uuid)) {
                getCoins(uuid);
            }
        }
        return coins;
    }

    /**
     * Same lookup as getKills for STRIKES. The value is returned from inside the try, which gives
     * the same result.
     */
    public final Integer getStrikes(final String uuid) {
        int strikes = 0;
        if (hasPlayerRecord(uuid)) {
            try (final ResultSet rs = MySqlDatabase.getInstance().executeQuery("SELECT * FROM Knockback WHERE UUID=?", uuid)) {
                if (rs.next()) {
                    rs.getInt("STRIKES");
                }
                strikes = rs.getInt("STRIKES");
                return strikes;
            } catch (final SQLException e) {
                e.printStackTrace();
                return strikes;
            }
        } else {
            this.createPlayerRecord(uuid);
            if (hasPlayerRecord(uuid)) {
                getStrikes(uuid);
            }
        }
        return strikes;
    }

    public final Integer getDeaths(final String uuid) {
        int deaths = 0;
        if (hasPlayerRecord(uuid)) {
            try (final ResultSet rs = MySqlDatabase.getInstance().executeQuery("SELECT * FROM Knockback WHERE UUID=?", uuid)) {
                if (rs.next()) {
                    rs.getInt("DEATHS");
                }
                deaths = rs.getInt("DEATHS");
            } catch (final SQLException e) {
                e.printStackTrace();
                return deaths;
            }
        } else {
            this.createPlayerRecord(uuid);
            if (hasPlayerRecord(uuid)) {
                getDeaths(uuid);
            }
        }
        return deaths;
    }

    private void setKills(final String uuid, final Integer amount) {
        // Creates the row when it is missing and looks once more; gives up when the insert
        // produces none.
        for (int tries = 0; tries < 2; tries++) {
            if (hasPlayerRecord(uuid)) {
                MySqlDatabase.getInstance().executeUpdate("UPDATE Knockback SET KILLS=? WHERE UUID=?", amount, uuid);
                return;
            }
            this.createPlayerRecord(uuid);
        }
    }

    /**
     * Same create-then-retry loop as setKills; the amount is written exactly as given, with no
     * range check.
     */
    private void setCoins(final String uuid, final Integer amount) {
        for (int tries = 0; tries < 2; tries++) {
            if (hasPlayerRecord(uuid)) {
                MySqlDatabase.getInstance().executeUpdate("UPDATE Knockback SET COINS=? WHERE UUID=?", amount, uuid);
                return;
            }
            this.createPlayerRecord(uuid);
        }
    }

    private void setDeaths(final String uuid, final Integer amount) {
        for (int tries = 0; tries < 2; tries++) {
            if (hasPlayerRecord(uuid)) {
                MySqlDatabase.getInstance().executeUpdate("UPDATE Knockback SET DEATHS=? WHERE UUID=?", amount, uuid);
                return;
            }
            this.createPlayerRecord(uuid);
        }
    }

    private void setStrikes(final String uuid, final Integer amount) {
        for (int tries = 0; tries < 2; tries++) {
            if (hasPlayerRecord(uuid)) {
                MySqlDatabase.getInstance().executeUpdate("UPDATE Knockback SET STRIKES=? WHERE UUID=?", amount, uuid);
                return;
            }
            this.createPlayerRecord(uuid);
        }
    }

    /**
     * A row with 7 kills and amount 3 stores 10. hasPlayerRecord runs here, again inside getKills
     * and again inside setKills. A null amount throws NullPointerException when it is unboxed.
     */
    public final void addKills(final String uuid, final Integer amount) {
        for (int tries = 0; tries < 2; tries++) {
            if (hasPlayerRecord(uuid)) {
                this.setKills(uuid, this.getKills(uuid) + amount);
                return;
            }
            this.createPlayerRecord(uuid);
        }
    }

    private void addCoins(final String uuid, final Integer amount) {
        for (int tries = 0; tries < 2; tries++) {
            if (hasPlayerRecord(uuid)) {
                this.setCoins(uuid, this.getCoins(uuid) + amount);
                return;
            }
            this.createPlayerRecord(uuid);
        }
    }

    /**
     * Same read-then-write as addKills, applied to the DEATHS column.
     */
    public final void addDeaths(final String uuid, final Integer amount) {
        for (int tries = 0; tries < 2; tries++) {
            if (hasPlayerRecord(uuid)) {
                this.setDeaths(uuid, getDeaths(uuid) + amount);
                return;
            }
            this.createPlayerRecord(uuid);
        }
    }

    public final void addStrikes(final String uuid, final Integer amount) {
        for (int tries = 0; tries < 2; tries++) {
            if (hasPlayerRecord(uuid)) {
                this.setStrikes(uuid, this.getStrikes(uuid) + amount);
                return;
            }
            this.createPlayerRecord(uuid);
        }
    }

    /**
     * No lower bound: 2 kills minus 5 stores -3.
     */
    private void removeKills(final String uuid, final Integer amount) {
        for (int tries = 0; tries < 2; tries++) {
            if (hasPlayerRecord(uuid)) {
                this.setKills(uuid, this.getKills(uuid) - amount);
                return;
            }
            this.createPlayerRecord(uuid);
        }
    }

    private void removeCoins(final String uuid, final Integer amount) {
        // No lower bound: 10 coins minus 15 stores -5. Creates the row and, once it exists, retries
        // by recursion.
        if (hasPlayerRecord(uuid)) {
            this.setCoins(uuid, this.getCoins(uuid) - amount);
            return;
        }
        this.createPlayerRecord(uuid);
        if (hasPlayerRecord(uuid)) {
            this.removeCoins(uuid, amount);
        }
    }

    private void removeDeaths(final String uuid, final Integer amount) {
        for (int tries = 0; tries < 2; tries++) {
            if (hasPlayerRecord(uuid)) {
                this.setDeaths(uuid, this.getDeaths(uuid) - amount);
                return;
            }
            this.createPlayerRecord(uuid);
        }
    }

    /**
     * Counts rows in order of KILLS, highest first, up to and including the player's row, so the
     * top killer gets 1. Ties keep whatever order the database returns. If the UUID is absent, the
     * count ends at the number of rows. An empty table gives 0, and a failed query also gives 0
     * because the exception is caught.
     */
    public static Integer getRank(final String uuid) {
        boolean found = false;
        int i = 0;
        try {
            final ResultSet rs = MySqlDatabase.getInstance().executeQuery("SELECT UUID FROM Knockback ORDER BY KILLS DESC;");
            while (rs.next() && !found) {
                i++;
                final String id = rs.getString(1);
                // Ignoring case lets a stored UUID in a different letter case still match.
                if (id.equalsIgnoreCase(uuid)) {
                    found = true;
                }
            }
            rs.close();
        } catch (final Exception ex) {
            System.err.println(ex);
        }
        return i;
    }
}
