/*
 * Keeps one shared MySQL connection whose settings come from mysql.yml in the plugin's data
 * folder. The expected order is createDefaultConfig to fill in missing keys, then loadConfig to
 * copy them into the fields, then connect to build the JDBC URL from those fields. createTable and
 * the executeUpdate overloads do nothing while no open connection is held. The executeQuery
 * overloads use the connection directly, return null when the query throws, and call connect()
 * after a failure. A caller that receives a result set owns it and must close it.
 */
package me.selsarel.ultimateknockback.database;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import me.selsarel.ultimateknockback.UltimateKnockback;
import me.selsarel.ultimateknockback.config.LangConfig;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Connectet zur MySQL Datenbank
 */
public final class MySqlDatabase {

	/**
	 * Created when the class loads; every caller gets this one object and so shares its
	 * connection.
	 */
	private static MySqlDatabase instance = new MySqlDatabase();

	/**
	 * The five settings are set only by loadConfig. If connect runs before loadConfig, string
	 * concatenation puts the text null into the URL for each unset field.
	 */
	private String username;
	private String password;
	private String database;
	private String host;
	private String port;

	/**
	 * Null until the first successful connect. disconnect closes it but keeps the reference, so
	 * isConnected has to check isClosed as well.
	 */
	private Connection connection;

	public static MySqlDatabase getInstance() {
		return instance;
	}

	/**
	 * Methode, die die Datenbank connectet.
	 *
	 * @return true, wenn die Verbindung besteht
	 */
	public final boolean connect() {
		// Nothing is opened while an open connection is held, so repeated calls are harmless.
		if (!this.isConnected()) {
			try {
				this.connection = DriverManager.getConnection("jdbc:mysql://" + this.host + ":" + this.port + "/" + this.database + "?" +
																"user=" + this.username + "&password=" + this.password+"&autoReconnect=true");
				LangConfig.getInstance().sendMessage(Bukkit.getConsoleSender(), "§aMySQL connected!");
			} catch (SQLException ex) {
				// Both error lines are logged five times over. Returning false is the only signal
				// the caller gets.
				for (int i = 0; i < 5; i++){
					LangConfig.getInstance().logToConsole("§cCould not connect to MySQL database: " + ex.getMessage());
					LangConfig.getInstance().logToConsole("§cPlease check the mysql.yml config file. Disabling plugin!");
				}
				return false;
			}
		}
		return true;
	}

	/**
	 * Methode, die die Datenbank disconnectet.
	 */
	public final void disconnect() {
		// Skipped when no connection was ever opened or it is already closed, so a second call
		// prints nothing.
		if (this.isConnected()) {
			try {
				this.connection.close();
				LangConfig.getInstance().sendMessage(Bukkit.getConsoleSender(), "§cMySQL disconnected!");
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * True while a connection is held and not closed.
	 */
	public final boolean isConnected() {
		try {
			return connection != null && !connection.isClosed();
		} catch (SQLException e) {
			// If the isClosed check itself fails, the connection is treated as gone.
			return false;
		}
	}

	public final void createTable() {
		if (isConnected()) {
			try {
				// One row per player keyed by the UUID string, with four int counters. IF NOT
				// EXISTS lets this run on every start without an error when the table already
				// exists.
				this.connection.createStatement().executeUpdate("CREATE TABLE IF NOT EXISTS Knockback (UUID VARCHAR(100), KILLS int, DEATHS int , STRIKES int , COINS int)");
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Runs a raw SQL string. Errors are only printed, so the caller cannot tell whether the update
	 * happened.
	 */
	public final void executeUpdate(final String query){
		if(this.isConnected()) {
			try (Statement statement = this.connection.createStatement()) {
				statement.executeUpdate(query);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Führt ein Update aus, bei dem die Werte als Parameter übergeben werden.
	 */
	public final void executeUpdate(final String query, final Object... params){
		if(this.isConnected()) {
			try (PreparedStatement statement = this.connection.prepareStatement(query)) {
				// JDBC parameters are numbered from 1, so params[0] fills the first ? in the
				// query.
				for (int i = 0; i < params.length; i++) {
					statement.setObject(i + 1, params[i]);
				}
				statement.executeUpdate();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns null when the query fails; the connect() retry does nothing while the connection is
	 * still open. Closing the result set closes its statement.
	 */
	public final ResultSet executeQuery(String query){
		// Stays null unless the query itself succeeds; callers must test for null before reading.
		ResultSet rs = null;
		try {
			Statement statement = this.connection.createStatement();
			statement.closeOnCompletion();
			rs = statement.executeQuery(query);
		} catch (SQLException ex) {
			this.connect();
			System.err.println(ex.getMessage());
		}
		return rs;
	}

	/**
	 * Führt eine Abfrage aus, bei der die Werte als Parameter übergeben werden.
	 */
	public final ResultSet executeQuery(String query, Object... params){
		ResultSet rs = null;
		try {
			// Values fill the ? placeholders in order, as in the update overload.
			PreparedStatement statement = this.connection.prepareStatement(query);
			statement.closeOnCompletion();
			for (int i = 0; i < params.length; i++) {
				statement.setObject(i + 1, params[i]);
			}
			rs = statement.executeQuery();
		} catch (SQLException ex) {
			this.connect();
			System.err.println(ex.getMessage());
		}
		return rs;
	}

	private static File getConfigFile(){
		return new File(UltimateKnockback.getInstance().getDataFolder(), "mysql.yml");
	}

	private FileConfiguration getConfig(){
		// Reads the file from disk again on every call.
		return YamlConfiguration.loadConfiguration(getConfigFile());
	}

	public final void createDefaultConfig(){
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(getConfigFile());
		// With copyDefaults on, save writes each default whose key is missing and keeps any value
		// already in the file.
		cfg.options().copyDefaults(true);
		cfg.addDefault("username", "root");
		cfg.addDefault("password", "password");
		cfg.addDefault("database", "database");
		cfg.addDefault("host", "localhost");
		// The port is kept as text because it is only spliced into the URL.
		cfg.addDefault("port", "3306");

		try {
			cfg.save(getConfigFile());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final void loadConfig(){
		// A key missing from the file leaves its field null.
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(getConfigFile());
		this.username = cfg.getString("username");
		this.password = cfg.getString("password");
		this.database = cfg.getString("database");
		this.host = cfg.getString("host");
		this.port = cfg.getString("port");
	}
}
