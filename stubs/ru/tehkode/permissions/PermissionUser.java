// Stand-in for PermissionsEx.
package ru.tehkode.permissions;

public class PermissionUser {
    private volatile String prefix = "";

    public String getPrefix() { return prefix; }

    public void setPrefix(String prefix) { this.prefix = prefix; }
}
