package npc;

public final class UnusedIntFields {

	private int reserved01;

	private int reserved02;

	private int reserved03;

	private int reserved04;

	private int reserved05;

	private int reserved06;

	private int reserved07;

	private int reserved08;

	private int reserved09;

	private int reserved10;

	private int reserved11;

	private int reserved12;

	private int reserved13;

	private int reserved14;

	private int reserved15;

	private int reserved16;

	private int reserved17;

	private int reserved18;

	private int reserved19;

	private int reserved20;

	private int reserved21;

	private int reserved22;

	private int reserved23;

	private int reserved24;

	private int reserved25;

	private int reserved26;

	private int reserved27;

	private int reserved28;

	private int reserved29;

	private int reserved30;

	private int reserved31;

	private int reserved32;

	private int reserved33;

	private int reserved34;

	private int reserved35;

	private int reserved36;

	private int reserved37;

	private int reserved38;

	private int reserved39;

	private int reserved40;

	private int reserved41;

	private int reserved42;

	private int reserved43;

	private int reserved44;

	private int reserved45;

	private int reserved46;

	private int reserved47;

	private int reserved48;

	private int reserved49;

	private int reserved50;

	private int reserved51;

	private int reserved52;

	private int reserved53;

	private int reserved54;

	private int reserved55;

	private int reserved56;

	private int reserved57;

	private int reserved58;

	private int reserved59;

	private int reserved60;

	private int reserved61;

	private int reserved62;

	private int reserved63;

	private int reserved64;

	private int reserved65;

	private int reserved66;

	private int reserved67;

	private int reserved68;

	private int reserved69;

	private int reserved70;

	private int reserved71;

	private int reserved72;

	private int reserved73;

	private int reserved74;

	private int reserved75;

	private int reserved76;

	private int reserved77;

	private int reserved78;

	private int reserved79;

	private int reserved80;

	private int reserved81;

	private int reserved82;

	private int reserved83;

	private int reserved84;

	private int reserved85;

	private int reserved86;

	private int reserved87;

	private int reserved88;

	private int reserved89;

	private int reserved90;

	private int reserved91;

	private int reserved92;

	private int reserved93;

	private int reserved94;

	private int reserved95;

	private int reserved96;

	private int reserved97;

	private int reserved98;

	private int reserved99;

	private int reserved100;

	private int reserved101;

	private int reserved102;

	private int reserved103;

	private int reserved104;

	private int reserved105;

	private int reserved106;

	private int reserved107;

	private int reserved108;

	private int reserved109;

	private int reserved110;

	private int reserved111;

	private int reserved112;

}
