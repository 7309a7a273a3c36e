// Stand-in for the cloud-config SDK's parameter interface (not served): the values the app hands
// to the config request. a() platform, b() .. l() app and device details (see the app's
// AppConfig); the app's own CubeManager does the fetching.
package com.ijinshan.cloudconfig.a;

public interface c {
    String a();

    String b();

    String c();

    String d();

    String e();

    String f();

    String g();

    String h();

    String i();

    String j();

    String k();

    String l();
}
